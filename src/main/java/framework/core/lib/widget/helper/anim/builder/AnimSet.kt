/*
 * Builds an AnimatorSet from property and value animations and wraps it so callers can restart,
 * cancel or end it. The Builder keeps a default target view, duration and interpolator plus start
 * and end callbacks. Each anim, valueAnim, together or sequence call wraps its animator in an
 * AnimatorTask and records it as the root, so build plays only the task made last. Parts are
 * therefore made inside out, with the combining call last, before build.
 */
package framework.core.lib.widget.helper.anim.builder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.view.View

/**
 * A built set of animations ([animator]); built with [Builder]:
 * `Builder().target(view).onStart { }.together(anim { it.alpha(0f, 1f) }, anim { ... }).build()`.
 */
class AnimSet private constructor(val animator: AnimatorSet) {

    val animatorSet: AnimatorSet get() = animator

    /**
     * Cancelling first makes a running set restart from its beginning; cancel on a running
     * AnimatorSet also fires the end callbacks before the new start.
     */
    fun start() {
        animator.cancel()
        animator.start()
    }

    fun cancel() = animator.cancel()

    fun end() = animator.end()

    fun isRunning(): Boolean = animator.isRunning

    class Builder {
        private var view: View? = null
        /**
         * -1 marks no default; parts that set their own duration keep it.
         */
        private var durationMs: Long = -1L
        private var interpolator: TimeInterpolator? = null
        private val starts = ArrayList<(Animator) -> Unit>()
        private val ends = ArrayList<(Animator) -> Unit>()
        /**
         * Replaced by every task-making call; while it is still null, build yields an empty set.
         */
        private var root: AnimatorTask? = null

        /** The view the property animations ([anim]) move, unless one names its own. */
        fun target(view: View?): Builder = apply { this.view = view }

        /** The duration of every part that sets none. */
        fun duration(ms: Long): Builder = apply { durationMs = ms }

        fun interpolator(interpolator: TimeInterpolator?): Builder = apply { this.interpolator = interpolator }

        fun onStart(start: (Animator) -> Unit): Builder = apply { starts.add(start) }

        fun doOnStart(start: (Animator) -> Unit): Builder = onStart(start)

        fun onEnd(end: (Animator) -> Unit): Builder = apply { ends.add(end) }

        fun doOnEnd(end: (Animator) -> Unit): Builder = onEnd(end)

        /** A property animation of the target; the last task made is played unless [together]/[sequence] combine them. */
        fun anim(config: (AnimSetBuilder) -> Unit): AnimatorTask {
            val item = AnimSetBuilder(view)
            config(item)
            val animator = item.create()
            // The default fills in only where the part set none: with builder duration 300, a
            // plain part runs 300 ms and one with duration(100) runs 100 ms.
            if (item.durationMs < 0 && durationMs >= 0) animator.duration = durationMs
            return AnimatorTask(animator).also { root = it }
        }

        fun animate(config: (AnimSetBuilder) -> Unit): AnimatorTask = anim(config)

        fun valueAnim(config: (ValueAnim) -> Unit): AnimatorTask {
            val item = ValueAnim()
            config(item)
            val animator = item.create()
            if (item.durationMs < 0 && durationMs >= 0) animator.duration = durationMs
            return AnimatorTask(animator).also { root = it }
        }

        /**
         * The combined set gets no default duration here; its children keep what anim or valueAnim
         * gave them.
         */
        fun together(vararg tasks: AnimatorTask): AnimatorTask {
            val set = AnimatorSet()
            set.playTogether(tasks.map { it.animator })
            return AnimatorTask(set).also { root = it }
        }

        fun playTogether(vararg tasks: AnimatorTask): AnimatorTask = together(*tasks)

        fun sequence(vararg tasks: AnimatorTask): AnimatorTask {
            val set = AnimatorSet()
            set.playSequentially(tasks.map { it.animator })
            return AnimatorTask(set).also { root = it }
        }

        fun build(): AnimSet {
            val set = AnimatorSet()
            root?.let { set.play(it.animator) }
            // AnimatorSet passes this interpolator to all its child animations when started, so it
            // overrides any a part set.
            interpolator?.let { set.interpolator = it }
            // One listener runs every stored callback, in the order they were added.
            if (starts.isNotEmpty() || ends.isNotEmpty()) {
                set.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        starts.forEach { it(animation) }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        ends.forEach { it(animation) }
                    }
                })
            }
            return AnimSet(set)
        }
    }
}
