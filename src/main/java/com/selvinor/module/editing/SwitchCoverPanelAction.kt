/*
 * Suspending action that adds a cover subtitle track whose subtitle starts from the default style
 * path; its steps match ClickAddCoverStyleAction.
 */
package com.selvinor.module.editing

import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity

class SwitchCoverPanelAction(private val fragment: EditFragmentV2) {
    
    suspend fun run() = with(fragment) {
        coordinator.addSubtitleTrackLayer { it, _ ->
            it.isCoverTrack = true
            it.subtitle = SubtitleTrackEntity().apply {
                subtitleStylePath = defaultSubtitlePath
            }
        }
    }
}
