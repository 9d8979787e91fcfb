/*
 * Holds serializable recording settings: optional music with its tag source, camera parameters, a
 * duration that defaults to the S15 preset, speed mode, and whether a piece was recorded. The two
 * music fields are set or cleared together only through setMusic and clearMusic.
 */
package com.prilanor.android.camera.provider

import com.prilanor.android.camera.constant.CameraVarSpeed
import com.prilanor.android.camera.constant.RecordDuration
import com.selvinor.SelneLio.model.Mmusic
import com.selvinor.SelneLio.params.CameraParams
import java.io.Serializable
import app.draft.DraftStore

class CameraConfig : Serializable {

    fun clearMusic() {
        musicTagSource = null
        musicInfo = null
    }

    fun isMarkGuidedRecord(): Boolean {
        // The guided-record flag is kept in DraftStore under a fixed key, so it is not part of
        // this object's serialized state.
        return DraftStore.isMarked("KEY_GUIDED_RECORD")
    }

    fun markGuidedRecord() {
        DraftStore.mark("KEY_GUIDED_RECORD")
    }

    var musicTagSource: String? = null
        private set
    var musicInfo: Mmusic? = null
        private set

    fun setMusic(musicTagSource: String?, musicInfo: Mmusic?) {
        this.musicTagSource = musicTagSource
        this.musicInfo = musicInfo
    }

    var cameraParams: CameraParams = CameraParams()

    var recordDuration: Int = RecordDuration.S15.duration

    var speedMode: CameraVarSpeed = CameraVarSpeed.NORMAL

    var hasRecordPiece: Boolean = false
}
