/*
 * Serializable image record holding local and thumbnail paths, plus optional large and original
 * TIMImage objects.
 */
package com.tencent.qcloud.tim.uikit.model

import com.tencent.imsdk.TIMImage

import java.io.Serializable

data class ChatImageInfo(
    val localPath: String, val thumbPath: String, val largeImage: TIMImage?, val originalImage: TIMImage?
) : Serializable {
    companion object {
        const val serialVersionUID = -9L
    }
}
