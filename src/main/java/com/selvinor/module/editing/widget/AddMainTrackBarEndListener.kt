/*
 * Runs when the add-bar animation ends: rebuilds the tracks, reports the main track and its
 * timeline duration to the timescale listener, then runs the caller's action.
 */
package com.selvinor.module.editing.widget

import android.animation.Animator
import app.util.AppUtils

internal class AddMainTrackBarEndListener(
    private val container: EditContainer,
    private val action: Runnable
) : (Animator) -> Unit {
    override fun invoke(animation: Animator) {
        container.refreshTracks()
        container.timescaleListener().onLayerChanged(
            AppUtils.applyFlagDefault(container.mainTrackView()),
            container.mainTrackView().controller().timeline.duration()
        )
        action.run()
    }
}
