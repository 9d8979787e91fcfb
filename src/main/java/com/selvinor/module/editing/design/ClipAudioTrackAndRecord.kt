/*
 * Records an audio split: only newData[1] is imported, inserted into the audio layer manager and
 * timeline, selected, and saved as an undoable clip record.
 */
package com.selvinor.module.editing.design

import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.designer.recorder.RecordType
import app.editing.design.core.designer.record.EditRecord
import app.editing.design.core.designer.record.TrackSnapshot

suspend fun EditCoordinator.clipAudioTrackAndRecord(
    oriTrack: AudioTrackEntity,
    newData: Array<AudioTrackEntity>
) {
    // This timestamp is both the import id and the undo record id, which links the two; newData
    // needs at least two entries.
    val uuid = System.currentTimeMillis()
    val assetPath = importMediaAsync(uuid, oriTrack, newData[1].uuid)
    newData[1].layerHandle = assetPath.handle
    audioTrackMgr.insertLayer(newData[1])
    timelineState.onLoaded(false, newData[1])

    setSelectedTrack(true, 3, newData[1])

    // 保存音频音轨可撤销的信息
    val editRecord = EditRecord(uuid, playheadTime)
    editRecord.type = RecordType.AUDIO_TRACK_CLIP
    editRecord.before = TrackSnapshot().also {
        it.audioTrack = oriTrack
    }
    editRecord.after = TrackSnapshot().also {
        it.bgmTrack = newData[1]
    }
    engine.addRecord(editRecord)
}
