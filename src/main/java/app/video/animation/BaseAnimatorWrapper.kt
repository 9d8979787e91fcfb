/*
 * Wraps an Android Animator supplied by a subclass, forwarding duration and interpolator to it and
 * routing its lifecycle callbacks to one stored action per event. A single inner listener is
 * registered on the animator the first time any action is set. It reads the action fields when
 * each event fires, so actions set later still take effect. The needsReverse flag is left for
 * subclasses to read and clear in their start methods.
 */
package app.video.animation

import android.animation.Animator
import android.animation.TimeInterpolator
import h.d.a.v.e0.animation.AnimatorHandle
import h.d.a.v.e0.animation.AnimatorSpec

/**
 * <pre>
 * 动画封装基类。
 */
abstract class BaseAnimatorWrapper: AnimatorSpec, AnimatorHandle {
    /**
     * Read by subclass start methods, which flip their stored values once and then reset this to
     * false.
     */
    var needsReverse = false
    private var listener: AnimatorEventListener? = null
    private var onStartAction: ((Animator) -> Unit)? = null
    private var onEndAction: ((Animator) -> Unit)? = null
    private var onCancelAction: ((Animator) -> Unit)? = null

    abstract override val animator: Animator

    override var duration: Long
        get() = animator.duration
        set(value) {
            animator.duration = value
        }

    override fun setInterpolator(interpolator: TimeInterpolator) {
        animator.interpolator = interpolator
    }

    override fun addStartListener(action: ((Animator) -> Unit)?) {
        // Replaces any earlier start action instead of adding to it; the end and cancel setters
        // work the same way.
        onStartAction = action
        attachListener()
    }

    override fun addEndListener(action: ((Animator) -> Unit)?) {
        onEndAction = action
        attachListener()
    }

    override fun addCancelListener(action: ((Animator) -> Unit)?) {
        onCancelAction = action
        attachListener()
    }

    override fun isRunning() = animator.isRunning

    private fun attachListener() {
        // Keeps the animator from getting a second listener, which would fire each action twice.
        if (listener != null) return
        listener = AnimatorEventListener()
        animator.addListener(listener)
    }

    inner class AnimatorEventListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) = Unit

        override fun onAnimationEnd(animation: Animator?) {
            animation ?: return
            onEndAction?.invoke(animation)
            // Runs the end action, then the cancel action as well.
            onCancelAction?.invoke(animation)
        }

        override fun onAnimationCancel(animation: Animator?) {
            animation ?: return
            onCancelAction?.invoke(animation)
        }

        override fun onAnimationStart(animation: Animator?) {
            animation ?: return
            onStartAction?.invoke(animation)
        }
    }
}
