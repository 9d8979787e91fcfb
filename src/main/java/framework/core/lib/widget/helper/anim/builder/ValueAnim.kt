/*
 * Collects the settings of one float animation through chained calls that each return the same
 * instance. Each call to create() then builds a new ValueAnimator from those settings. The
 * callback lists stay live, because the listeners iterate them when they fire. A callback added
 * after create() therefore still runs on that animator, provided its list was non-empty when
 * create() attached the listener.
 */
package framework.core.lib.widget.helper.anim.builder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator

/**
 * Describes one value animation of an [AnimSet]: the float values it runs through, and what is
 * done with each value ([onUpdate]) and at its end ([animEnd]).
 */
class ValueAnim {
    private var values: FloatArray = floatArrayOf(0f, 1f)
    /**
     * -1 means unset; create() then keeps the animator's own default duration.
     */
    internal var durationMs: Long = -1L
    private var startDelayMs: Long = 0L
    private var interpolator: TimeInterpolator? = null
    private val updates = ArrayList<(Any) -> Unit>()
    private val ends = ArrayList<(Animator) -> Unit>()

    /**
     * Keeps the array itself, so later changes to it show up in the next create().
     */
    fun values(values: FloatArray): ValueAnim = apply { this.values = values }

    fun values(first: Float, vararg rest: Float): ValueAnim = values(floatArrayOf(first, *rest))

    fun duration(ms: Long): ValueAnim = apply { durationMs = ms }

    fun startDelay(ms: Long): ValueAnim = apply { startDelayMs = ms }

    fun interpolator(interpolator: TimeInterpolator?): ValueAnim = apply { this.interpolator = interpolator }

    /** Called with each animated value (a Float). */
    fun onUpdate(update: (Any) -> Unit): ValueAnim = apply { updates.add(update) }

    fun listener(update: (Any) -> Unit): ValueAnim = onUpdate(update)

    fun animEnd(end: (Animator) -> Unit): ValueAnim = apply { ends.add(end) }

    internal fun create(): ValueAnimator {
        val animator = ValueAnimator.ofFloat(*values)
        // Zero is applied; any negative value is skipped.
        if (durationMs >= 0) animator.duration = durationMs
        animator.startDelay = startDelayMs
        interpolator?.let { animator.interpolator = it }
        if (updates.isNotEmpty()) {
            animator.addUpdateListener { a -> updates.forEach { it(a.animatedValue) } }
        }
        if (ends.isNotEmpty()) {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    ends.forEach { it(animation) }
                }
            })
        }
        return animator
    }
}
