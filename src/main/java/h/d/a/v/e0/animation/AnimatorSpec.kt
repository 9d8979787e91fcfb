/*
 * Configures an animation: a duration, an interpolator, and optional start, end and cancel
 * callbacks, each of which receives the Animator.
 */
package h.d.a.v.e0.animation

import android.animation.Animator
import android.animation.TimeInterpolator

interface AnimatorSpec {

    var duration: Long

    fun setInterpolator(value: TimeInterpolator)

    /**
     * Startup
     */
    fun addStartListener(action: ((Animator) -> Unit)?)

    /**
     * End
     */
    fun addEndListener(action: ((Animator) -> Unit)?)

    /**
     * Canceled
     */
    fun addCancelListener(action: ((Animator) -> Unit)?)
}
