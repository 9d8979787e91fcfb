/*
 * Carries reminder text with a button label and link; each field defaults to an empty string when
 * omitted.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel

/**
 * 提醒消息，带按钮文字和链接
 */
data class RemindMsgModel(
    val remindMsg: String = "",
    val buttonText: String = "",
    val buttonLink: String = ""
) : CustomMessageModel {
    companion object {
        const val serialVersionUID = -22L
    }
}
