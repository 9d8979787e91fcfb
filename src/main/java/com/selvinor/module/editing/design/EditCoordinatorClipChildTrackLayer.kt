/*
 * Finishes splitting a child track. The second entry of newData gets a layer imported from the
 * original track under its own uuid, is inserted and selected, and an undo record stores entry 0
 * as the before state and entry 1 as the after state. newData must hold at least two entries.
 */
package com.selvinor.module.editing.design

import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.recorder.RecordType
import app.editing.design.core.designer.record.EditRecord
import app.editing.design.core.designer.record.TrackSnapshot

suspend fun EditCoordinator.clipChildTrackLayer(oriTrack: ChildTrackEntity, newData: Array<ChildTrackEntity>) {
	val time = System.currentTimeMillis()
	// One timestamp is shared by the import and the record below.
	val item = importMediaAsync(time, oriTrack, newData[1].uuid)

	newData[1].layerHandle = item.handle
	newData[1].lastHandleTime = System.currentTimeMillis()
	if (newData[1].isSubtitle) {
		newData[1].chaosItem = item.media
	}
	// Effect tracks skip engine binding but are still inserted and selected.
	if (!newData[1].isEffect) {
		engine.bindTrack(newData[1])
	}
	childTrackMgr.insertLayer(newData[1])
	editState.onSelected(newData[1])
	setSelectedTrack(true, 2, newData[1])
	val record = EditRecord(time, playheadTime).also {
		it.type = RecordType.CHILD_TRACK_CLIP
		it.before = TrackSnapshot().apply {
			childTrack = newData[0]
		}
		it.after = TrackSnapshot().apply {
			secondaryChildTrack = newData[1]
		}
	}
	engine.addRecord(record)
}
