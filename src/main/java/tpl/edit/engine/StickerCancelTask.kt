/*
 * Reports a failed sticker creation to the listener: uuids starting with "SUBTITLE_" go to
 * onSubtitleAdded, and null, empty or other uuids go to onStickerAdded, always with success false
 * and no sticker.
 */
package tpl.edit.engine

import android.text.TextUtils

class StickerCancelTask(val uuid: String?, val editor: EditorEngine) : Runnable {
    override fun run() {
        when {
            uuid == null -> editor.listener.onStickerAdded(false, null, null)
            TextUtils.isEmpty(uuid) -> editor.listener.onStickerAdded(false, uuid, null)
            !uuid.startsWith("SUBTITLE_") -> editor.listener.onStickerAdded(false, uuid, null)
            else -> editor.listener.onSubtitleAdded(false, uuid, null)
        }
    }
}
