/*
 * Adds a clone of a child track. A layer is imported from the original under the clone's uuid, and
 * the clone is inserted and selected. The undo record holds only an after state.
 */
package com.selvinor.module.editing.design

import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.recorder.RecordType
import app.editing.design.core.designer.record.EditRecord
import app.editing.design.core.designer.record.TrackSnapshot

suspend fun EditCoordinator.cloneChildTrackLayer(
	oriTrack: ChildTrackEntity,
	cloneTrack: ChildTrackEntity
) {
	val time = System.currentTimeMillis()
	val item = importMedia(time, oriTrack, cloneTrack.uuid)

	cloneTrack.layerHandle = item.handle
	// Only subtitle clones keep the imported media item.
	if (cloneTrack.isSubtitle) {
		cloneTrack.chaosItem = item.media
	}
	childTrackMgr.insertLayer(cloneTrack)
	cloneTrack.lastHandleTime = System.currentTimeMillis()
	editState.onSelected(cloneTrack)
	setSelectedTrack(true, 2, cloneTrack)
	engine.addRecord(EditRecord(time, playheadTime).also {
		it.type = RecordType.CHILD_TRACK_CLONE
		it.after = TrackSnapshot().apply {
			childTrack = cloneTrack
		}
	})
}
