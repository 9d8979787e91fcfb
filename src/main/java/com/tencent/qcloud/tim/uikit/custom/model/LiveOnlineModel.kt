/*
 * Carries a live stream's id, link URL and online user count as a custom message payload.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel

/**
 * 直播在线人数
 */
data class LiveOnlineModel(
    val liveId: String = "",
    val linkUrl: String = "",
    val onlineUserCount: Int = 0
) : CustomMessageModel {
    companion object {
        const val serialVersionUID = -11L
    }
}
