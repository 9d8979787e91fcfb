/*
 * Payload of a join-application custom message: the group id and fromUserId, both empty by
 * default.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel

data class ApplyJoinModel(
    val groupId: String = "",
    val fromUserId: String = ""
) : CustomMessageModel {

    companion object {
        const val serialVersionUID: Long = -11L
    }
}
