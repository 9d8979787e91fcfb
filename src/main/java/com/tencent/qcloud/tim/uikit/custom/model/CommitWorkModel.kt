/*
 * Custom message payload of five strings for a short video entry, including image and video URLs;
 * all default empty.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel

data class CommitWorkModel(
    val shortVideoId: String = "",
    val brief: String = "",
    val imageUrl: String = "",
    val videoUrl: String = "",
    val type: String = ""
) : CustomMessageModel {

    companion object {
        const val serialVersionUID: Long = -11L
    }
}
