package com.selvinor.module.editing

import com.selvinor.module.editing.design.input.MediaInputPanelV2
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity

class SubtitleTabAction(private val fragment: EditFragmentV2) {

    suspend fun run() = with(fragment) {
        // Adds an ordinary subtitle layer; unlike the cover actions, coverTrack is left unset.
        val track = coordinator.addSubtitleTrackLayer { it, _ ->
            it.subtitle = SubtitleTrackEntity().apply {
                subtitleStylePath = defaultSubtitlePath
            }
        } ?: return@with
        // The new subtitle opens in the input panel, whose edits go to the selected subtitle.
        requireView().findViewById<MediaInputPanelV2>(R.id.subTitlePanel).show(track, 0, true)
        setUnderInputPanelShown(false)
    }
}
