/*
 * Custom message payload with an optional system user, a target user id and content. Only content
 * can be changed after construction.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel

data class WelcomeModel(
    val systemUser: SystemUserModel? = null,
    val toUserId: String? = null,
    var content: String? = null,
) : CustomMessageModel {

    companion object {
        const val serialVersionUID = -11L
    }
}
