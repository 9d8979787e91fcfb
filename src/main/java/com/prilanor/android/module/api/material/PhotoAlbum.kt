/*
 * Material backed by a media file, whose image is the cover when non-empty and the uri otherwise,
 * fixed at construction even if mediaFile is reassigned later.
 */
package com.prilanor.android.module.api.material

import com.prilanor.android.media.content.MediaFile

open class PhotoAlbum(
    var mediaFile: MediaFile,
    override val image: String = if (mediaFile.cover.isNullOrEmpty()) mediaFile.uri else mediaFile.cover
): IMaterial {

    class STYLE_1(mediaFile: MediaFile): PhotoAlbum(mediaFile)
    class STYLE_2(mediaFile: MediaFile): PhotoAlbum(mediaFile)

    /**
     * Only mediaFile decides equality and hash, so STYLE_1 and STYLE_2 objects for the same file
     * match in indexOf and remove.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoAlbum) return false

        if (mediaFile != other.mediaFile) return false

        return true
    }

    override fun hashCode(): Int {
        return mediaFile.hashCode()
    }
}
