/*
 * Wraps an MVideoLib as an IMaterial, with image defaulting to its imageUrl, and can turn itself
 * into a Sticker.
 */
package com.prilanor.android.module.api.material.entity

import com.prilanor.android.module.api.material.IMaterial
import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.medialib.module.editv2.videolib.MVideoLib

class VideoLib(
    var videoInfo: MVideoLib,
    override val image: String = videoInfo.imageUrl
) : IMaterial {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoLib) return false
        if (videoInfo != other.videoInfo) return false
        return true
    }

    override fun hashCode(): Int {
        return videoInfo.hashCode()
    }

    /**
     * Builds a local StickerInfo from revertMediaFile(); a null result throws
     * NullPointerException.
     */
    fun toSticker() = Sticker(StickerInfo.createLocalSticker(this.videoInfo.revertMediaFile()!!))
}
