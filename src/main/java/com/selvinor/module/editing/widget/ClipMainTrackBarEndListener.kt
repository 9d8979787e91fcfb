/*
 * Runs the caller's action once the clip animation ends.
 */
package com.selvinor.module.editing.widget

import android.animation.Animator

internal class ClipMainTrackBarEndListener(private val action: Runnable) :
    (Animator) -> Unit {
    override fun invoke(animation: Animator) {
        action.run()
    }
}
