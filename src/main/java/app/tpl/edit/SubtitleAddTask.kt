/*
 * Registers a subtitle under a fresh SUBTITLE_ uuid in the manager's temporary subtitle list and
 * adds it to the player as a sticker with the first flag set to true.
 */
package app.tpl.edit

import com.selvinor.module.tpl.edit.EditController
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.venus.vision.VideoStickerState
import java.util.UUID

class SubtitleAddTask(val subtitle: SubtitleEntity,
                      val controller: EditController,
                      val animation: Boolean,
                      val selected: Boolean,
                      val editing: Boolean,
                      val style: VideoStickerState?,
                      val zip: String?
) : Runnable {
    override fun run() {
        val uuid = "SUBTITLE_${UUID.randomUUID()}"
        subtitle.uuid = uuid
        controller.mSubtitleMgr.getTempSubtitles().add(subtitle)
        // animation, selected and editing map by position to addSticker's flags; StickerAddTask
        // puts from_draft in the same second position and passes the zip as null.
        controller.player.addSticker(true, animation, selected, editing, subtitle.localPath, subtitle.uuid, style, zip)
    }
}
