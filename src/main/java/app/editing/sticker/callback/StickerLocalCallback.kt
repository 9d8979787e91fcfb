/*
 * Handles the result of picking local media for a sticker category by casting the Serializable to
 * a list of MediaFile. Unless that list is null or empty, each file becomes a local Sticker, and
 * all of them are passed together to the fragment view model's saveCustomStickers.
 */
package app.editing.sticker.callback

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.material.entity.Sticker
import com.selvinor.module.editing.material.sticker.StickerCategoryFragment

import selnelio.medialib.module.edit.sticker.StickerInfo

/**
 * 导入本地
 */
internal class StickerLocalCallback(val fragment: StickerCategoryFragment): ValueCallback<java.io.Serializable?> {
    override fun onComplete(value: java.io.Serializable?) {
        val selected = value as ArrayList<MediaFile>?
        if (selected.isNullOrEmpty()) {
            return
        }

        fragment.viewModel.saveCustomStickers(*selected.map {
            Sticker(StickerInfo.createLocalSticker(it))
        }.toTypedArray())
    }
}
