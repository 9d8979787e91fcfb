package com.selvinor.module.editing

import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity

class SubtitleTabAction(private val fragment: EditFragmentV2) {

    suspend fun run() = with(fragment) {
        // Adds an ordinary subtitle layer; unlike the cover actions, coverTrack is left unset.
        coordinator.addSubtitleTrackLayer { it, _ ->
            it.subtitle = SubtitleTrackEntity().apply {
                subtitleStylePath = defaultSubtitlePath
            }
        }
    }
}
