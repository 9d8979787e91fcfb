/*
 * Finishes splitting a main track. The major transition moves from the first piece to the second,
 * and the second piece gets an imported layer. It is then inserted after the original and added to
 * the block layout. The undo record, with major-transition changes merged in, holds the original
 * as before and the piece as after.
 */
package com.selvinor.module.editing.design

import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.designer.recorder.RecordType
import app.media.transition.TransitionUtils
import app.util.AppUtils
import app.editing.design.core.designer.record.EditRecord
import app.editing.design.core.designer.record.TrackSnapshot

suspend fun EditCoordinator.clipMainTrackLayer(tracks: Array<MainTrackEntity>, oriTrack: MainTrackEntity) {

	syncMajorTransitions(true)
	tracks[1].majorTransition = tracks[0].majorTransition
	// Only the second piece keeps the transition, and the first piece gets an empty one.
	tracks[0].majorTransition = TransitionUtils.createNullTransition()

	val time = System.currentTimeMillis()
	val item = importMediaAsync(time, oriTrack, tracks[1].uuid)

	tracks[1].layerHandle = item.handle
	// position + 1 places the piece right after the original, so an original at 3 puts it at 4.
	mainTrackMgr.insertLayer(tracks[1], oriTrack.position + 1)
	getBlockLayout().reorderTrack(2, tracks[1].position, 0)
	getBlockLayout().addTrack(tracks[1], true, -1, false)
	// The transition duration is updated only when the import returns a positive zIndex.
	if (item.zIndex > 0) {
		updateTransitionDuration(tracks[1].layerHandle, item.zIndex)
	}
	editDelegate.setTrackLocked(true)
	clearTrackSelection(true, 0)

	 // 记录切分前状态作为before
	val record = EditRecord(time, playheadTime).also {
		it.type = RecordType.MAIN_TRACK_CLIP
		it.before = TrackSnapshot().apply {
			mainTracks.add(oriTrack)
		}
		it.after = TrackSnapshot().apply {
			mainTrack = tracks[1]
		}
	}
	collectMajorTransChanges(record.before, record.after)
	engine.addRecord(record)
}
