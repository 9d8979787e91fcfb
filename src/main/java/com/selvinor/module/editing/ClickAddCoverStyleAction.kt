/*
 * Suspending action that adds a subtitle track layer flagged as a cover track, with a new subtitle
 * entity that starts from the fragment's default subtitle style path.
 */
package com.selvinor.module.editing

import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity

class ClickAddCoverStyleAction(private val fragment: EditFragmentV2) {

    suspend fun run() = with(fragment) {
        coordinator.addSubtitleTrackLayer { it, _ ->
            it.isCoverTrack = true
            it.subtitle = SubtitleTrackEntity().apply {
                subtitleStylePath = fragment.defaultSubtitlePath
            }
        }
    }
}
