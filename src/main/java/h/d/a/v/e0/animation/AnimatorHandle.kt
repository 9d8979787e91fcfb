package h.d.a.v.e0.animation

import android.animation.Animator

/**
 * Handle to a started animation that exposes the underlying Animator and its running state.
 */
interface AnimatorHandle {

    fun getAnimator(): Animator

    fun cancel()

    fun isRunning(): Boolean
}
