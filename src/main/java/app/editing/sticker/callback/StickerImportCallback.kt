/*
 * Receives media chosen from a picker as a Serializable and casts it to a list of MediaFile. It
 * then saves each file as a local Sticker through the activity's sticker model in a single vararg
 * call. A null or empty selection does nothing.
 */
package app.editing.sticker.callback

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.material.entity.Sticker
import com.selvinor.module.editing.material.sticker.CustomStickerManagerActivity

import selnelio.medialib.module.edit.sticker.StickerInfo

internal class StickerImportCallback(val activity: CustomStickerManagerActivity): ValueCallback<java.io.Serializable?> {
    override fun onComplete(value: java.io.Serializable?) {
        val selected = value as ArrayList<MediaFile>?
        if (selected.isNullOrEmpty()) {
            return
        }

        activity.stickerModel.saveCustomStickers(*selected.map {
            Sticker(StickerInfo.createLocalSticker(it))
        }.toTypedArray())
    }
}
