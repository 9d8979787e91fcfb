/*
 * Pairs a group id with its notification text and the notification's update time, which is kept as
 * a plain string.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel

/**
 * 群组通知及其更新时间
 */
data class NotificationModel(
    val groupId: String = "",
    val notification: String = "",
    val updateNotificationTime: String = ""
) : CustomMessageModel {
    companion object {
        const val serialVersionUID = -11L
    }
}
