/*
 * Carries a live start's id, title, image URL, link URL and online user count; default values
 * allow construction with no arguments.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel

/**
 * 直播开播信息
 */
data class LiveStartModel(
    val liveId: String = "",
    val title: String = "",
    val imageUrl: String = "",
    val linkUrl: String = "",
    val onlineUserCount: Int = 0
) : CustomMessageModel {
    companion object {
        const val serialVersionUID = -11L
    }
}
