/*
 * Removes an audio track. clipTrack runs first with the record's timestamp, then the layer is
 * removed, selection is cleared and track state is refreshed. Preview and tracks are updated after
 * that. The undo record keeps the removed entity as its before state and has no after state.
 */
package com.selvinor.module.editing.design

import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.designer.recorder.RecordType
import app.util.AppUtils
import app.editing.design.core.designer.record.EditRecord
import app.editing.design.core.designer.record.TrackSnapshot

suspend fun EditCoordinator.deleteAudioTrackLayer(entity: AudioTrackEntity) {
	val time = System.currentTimeMillis()
	clipTrack(time, entity)
	audioTrackMgr.removeLayer(entity)
	this.timelineState.onStart()
	clearTrackSelection(true, 0)
	trackState.refresh()
	// Offset and tail duration are read after trackState.refresh().
	previewState.onLayerChanged(
		trackState.computeOffset(false),
		trackState.getTailPainter().entity.duration()
	)
	refreshTracks()
	val record = EditRecord(time, playheadTime).also {
		it.type = RecordType.AUDIO_TRACK_REMOVE
		it.before = TrackSnapshot().apply {
			audioTrack = entity
		}
	}

	engine.addRecord(record)
}
