/*
 * Registers a sticker in the controller's sticker list under a fresh STICKER_ uuid and adds it to
 * the player, passing the draft flag and the optional style.
 */
package app.tpl.edit

import com.selvinor.module.tpl.edit.EditController
import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.venus.vision.VideoStickerState
import java.util.UUID

class StickerAddTask(val sticker: StickerInfo,
                     val controller: EditController,
                     val from_draft: Boolean,
                     val style: VideoStickerState?
) : Runnable {
    override fun run() {
        val uuid = "STICKER_${UUID.randomUUID()}"
        // Assigned before the list add and the addSticker call, so both see the same uuid.
        sticker.uuid = uuid
        controller.mStickerMgr.stickerList.add(sticker)
        controller.player.addSticker(false, from_draft, false, false, sticker.localPath, sticker.uuid, style, null)
    }
}
