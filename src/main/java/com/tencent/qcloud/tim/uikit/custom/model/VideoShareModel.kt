/*
 * Custom message payload that shares a short video by id, title and image URL, each defaulting to
 * an empty string.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel

data class VideoShareModel(
    val shortVideoId: String = "",
    val title: String = "",
    val imageUrl: String = ""
) : CustomMessageModel {
    companion object {
        const val serialVersionUID = -11L
    }
}
