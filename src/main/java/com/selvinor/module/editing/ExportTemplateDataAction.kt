/*
 * For the given track, pauses playback, seeks to the track's start and resumes. It then enables
 * the next button only if the export template fragment holds text or media items.
 */
package com.selvinor.module.editing

import app.util.AppUtils
import com.selvinor.module.editing.designer.entity.BaseTrackData

class ExportTemplateDataAction(private val fragment: EditFragmentV2) : (BaseTrackData) -> Unit {
    override fun invoke(entity: BaseTrackData) = with(fragment) {
        coordinator.engine.pause()

        // The two nested 50 ms delays put the seek about 50 ms after the pause and play about 100
        // ms after it.
        postDelay({
            coordinator.updateProgress(entity.axisTimeStart)
            postDelay({ coordinator.engine.play() }, 50)
        }, 50)

        val hasData = with(exportTemplateFragment()) {
            textAdapter.items.isNotEmpty() || mediaAdapter.items.isNotEmpty()
        }

        btnActionBarNext.isEnabled = hasData
        btnActionBarNext.alpha = if (hasData) 1f else 0.5f
    }
}
