/*
 * Carries a live replay's id, title, image URL and play URL; every property has a default, which
 * gives a no-argument constructor.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel

/**
 * 直播回放分享
 */
data class LiveReplayShareModel(
    val liveId: String = "",
    val title: String = "",
    val imageUrl: String = "",
    val playUrl: String = ""
) : CustomMessageModel {
    companion object {
        const val serialVersionUID = -11L
    }
}
