/*
 * Exposes an Animator with calls to cancel it and to ask whether it is running.
 */
package h.d.a.v.e0.animation

import android.animation.Animator

interface AnimatorHandle {

    val animator: Animator

    fun cancel()

    fun isRunning(): Boolean
}
