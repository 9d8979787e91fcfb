/*
 * Custom message payload with an optional system user and optional content text; both fields
 * default to null.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel

data class CreateNoticeModel(
    val systemUser: SystemUserModel? = null,
    val content: String? = null
) : CustomMessageModel {

    companion object {
        const val serialVersionUID: Long = -11L
    }
}
