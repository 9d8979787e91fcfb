/*
 * Video replacement whose cover and image fall back to the attached media file's cover, then its
 * uri, when no explicit cover is set.
 */
package com.prilanor.android.module.api.material.entity.local

import com.prilanor.android.media.content.MediaFile

class VideoReplacement(
    override val id: String,
    val text: String,
    val tag: String? = null
): Replacement(id) {
    private var rawCover: String? = null

    var cover: String?
        get() = if (rawCover.isNullOrEmpty()) mediaFile?.cover?:mediaFile?.uri else rawCover

        set(value) {
            rawCover = value
        }

    var mediaFile: MediaFile? = null
        set(value) {
            field = value
            // Attaching a file overwrites any cover set earlier; setting cover afterwards
            // overrides it again.
            rawCover = value?.cover?:value?.uri
        }

    override val image: String
        get() {
            return cover?.run {
                if (isEmpty()) {
                    mediaFile?.uri ?: ""
                } else this
            }?:""
        }

}
