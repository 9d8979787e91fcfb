/*
 * Animator callback that hides the child track container. It then marks the first audio track
 * whose axis time range contains EditContainer.currentTime, with both ends inclusive, as checked.
 * It never clears any track's existing checked flag.
 */
package com.selvinor.module.editing.widget

import android.animation.Animator
import android.view.View
import com.selvinor.module.editing.R
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackContainer

internal class ModifyTrackHeightEndLambda2(private val container: EditContainer) : (Animator) -> Unit {
    override fun invoke(it: Animator) {
        container.findViewById<ChildTrackContainer>(R.id.childTrackContainer).setVisibility(View.GONE)
        val coordinator = container.coordinator
        for (model in coordinator.audioTracks) {
            val at = model.axisTimeStart <= EditContainer.currentTime && EditContainer.currentTime <= model.axisTimeEnd
            if (at) {
                model.isChecked = true
                // Only the first match is set: with ranges 0–5 and 5–10 at time 5, only the 0–5
                // track is checked.
                break
            }
        }
    }
}
