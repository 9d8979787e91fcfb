package tpl.edit.engine

import android.text.TextUtils

/**
 * A uuid starting with "SUBTITLE_" is a subtitle failure. A null, empty or other uuid is a sticker
 * failure.
 */
class StickerCancelTask(val uuid: String?, val editor: EditorEngine) : Runnable {
    override fun run() {
        when {
            uuid == null -> editor.listener.onStickerFailed(false, null, null)
            TextUtils.isEmpty(uuid) -> editor.listener.onStickerFailed(false, uuid, null)
            !uuid.startsWith("SUBTITLE_") -> editor.listener.onStickerFailed(false, uuid, null)
            else -> editor.listener.onSubtitleFailed(false, uuid, null)
        }
    }
}
