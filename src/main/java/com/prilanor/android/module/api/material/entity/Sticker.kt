/*
 * Wraps a StickerInfo as an IMaterial; the default image is the local path for local stickers and
 * the imageUrl otherwise.
 */
package com.prilanor.android.module.api.material.entity

import com.prilanor.android.module.api.material.IMaterial
import selnelio.medialib.module.edit.sticker.StickerInfo

class Sticker(
    var stickerInfo: StickerInfo,
    override val image: String = if (stickerInfo.isLocalSticker) stickerInfo.localPath else stickerInfo.imageUrl
) : IMaterial {
    /**
     * Equality and hash follow stickerInfo alone, not the chosen image.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Sticker) return false
        if (stickerInfo != other.stickerInfo) return false
        return true
    }

    override fun hashCode(): Int {
        return stickerInfo.hashCode()
    }

}
