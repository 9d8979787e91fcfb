/*
 * Builds a file name and full path under dir for an image, derived from its UUID.
 */
package com.tencent.qcloud.tim.uikit.model

import java.io.File

import app.base.core.codec.ByteEncoder

open class BaseImageStorage(
    imageUuid: String, val dir: String
) {
    val path: String
    val name: String

    init {
        // The whole UUID is encoded, extension included, so "a.png" becomes the encoded text plus
        // ".png".
        val name = ByteEncoder.encode(imageUuid.toByteArray(), false)
        // empty extension when the uuid has no dot
        val ext = imageUuid.substringAfterLast(".", "")
        this.name = if (ext.isNotEmpty()) "${name}.${ext}" else name
        this.path = "${dir}${File.separator}${this.name}"
    }
}
