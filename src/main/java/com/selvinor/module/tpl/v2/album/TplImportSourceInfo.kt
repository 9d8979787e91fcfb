/*
 * Describes one media file picked for import: its start offset, length, audio flag and
 * justDirection flag. The from() method starts at 0 and spans the file's full duration. It probes
 * for an audio track only for videos, so other files get audio false.
 */
package com.selvinor.module.tpl.v2.album

import com.prilanor.android.media.content.MediaFile

import app.util.AppUtils

import java.io.Serializable

class TplImportSourceInfo(
    val mediaFile: MediaFile,
    var startInMs: Long,
    val durationInMs: Long,
    val audio: Boolean = true,
    val justDirection: Boolean,
) : Serializable {
    companion object {
        private const val serialVersionUID = -26L

        @JvmStatic
        fun from(file: MediaFile): TplImportSourceInfo {
            val duration = file.duration
            var audio = false
            if (file.isVideo) {
                audio = AppUtils.readMediaInfo(file.uri).hasAudioTrack()
            }
            return TplImportSourceInfo(file, 0, duration, audio, false)
        }
    }
}
