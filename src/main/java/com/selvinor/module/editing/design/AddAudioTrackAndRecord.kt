/*
 * Adds an audio track: lets the caller adjust the entity, creates its media item, optionally sets
 * an edit range from startTime, copies the resulting timeline range onto the entity, registers it
 * with the audio layer manager and timeline, and records an undoable add when given an undo id.
 */
package com.selvinor.module.editing.design

import app.util.AppUtils
import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.recorder.RecordType
import app.editing.design.core.designer.record.EditRecord
import app.editing.design.core.designer.record.TrackSnapshot

suspend fun EditCoordinator.addAudioTrackAndRecord(
    block: ((BaseTrackData) -> Unit)?,
    audio: AudioTrackEntity,
    revokeId: Long,
    startTime: Int
) {
    block?.invoke(audio)
    // If no media item is created, nothing is inserted and no undo entry is recorded.
    val materialItem = createMediaItem(revokeId, audio, 0L) ?: return
    audio.layerHandle = materialItem.handle
    audio.chaosItem = materialItem

    if (startTime >= 0) setEditRange(0, audio.layerHandle, startTime)

    val range = getTrackRange(audio.layerHandle)
    audio.axisTimeStart = range.first
    audio.axisTimeEnd = range.second
    audioTrackMgr.insertLayer(audio)

    timelineState.onLoaded(!audio.isChecked, audio)
    if (audio.isChecked) {
        setSelectedTrack(true, 3, audio)
    }
    // Only a positive revokeId produces an undo entry, and its before snapshot is left empty.
    if (revokeId > 0) {
        // 保存音频音轨可撤销的信息
        val editRecord = EditRecord(revokeId, playheadTime)
        editRecord.type = RecordType.AUDIO_TRACK_ADD
        editRecord.before = TrackSnapshot()
        editRecord.after = TrackSnapshot().also {
            it.audioTrack = audio
        }
        engine.addRecord(editRecord)
    }
}
