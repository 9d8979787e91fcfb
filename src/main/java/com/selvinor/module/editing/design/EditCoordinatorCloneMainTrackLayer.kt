/*
 * Adds a clone of a main track after syncing major transitions. A layer is imported under the
 * clone's uuid, and the clone is inserted right after the original and added to the block layout
 * at the original's axisTimeEnd. The record has an empty before snapshot and the clone as after.
 */
package com.selvinor.module.editing.design

import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.designer.recorder.RecordType
import app.util.AppUtils
import app.editing.design.core.designer.record.EditRecord
import app.editing.design.core.designer.record.TrackSnapshot

suspend fun EditCoordinator.cloneMainTrackLayer(
	oriTrack: MainTrackEntity,
	cloneTrack: MainTrackEntity
) {
	syncMajorTransitions(true)
	val time = System.currentTimeMillis()
	cloneTrack.layerHandle = importMedia(time, oriTrack, cloneTrack.uuid).handle
	mainTrackMgr.insertLayer(cloneTrack, oriTrack.position + 1)
	getBlockLayout().reorderTrack(1, cloneTrack.position, 0)
	getBlockLayout().addTrack(cloneTrack, false, oriTrack.axisTimeEnd, false)
	// Selection happens only after layout placement, so it refers to the placed clone.
	setSelectedTrack(true, 1, cloneTrack)
	val record = EditRecord(time, playheadTime).also {
		it.type = RecordType.MAIN_TRACK_CLONE
		it.before = TrackSnapshot()
		it.after = TrackSnapshot().apply {
			mainTracks.add(cloneTrack)
		}
	}
	collectMajorTransChanges(record.before, record.after)
	engine.addRecord(record)
}
