/*
 * Custom message payload of a work's id, title and content, each defaulting to an empty string.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel

data class CreateWorkModel(
    val workId: String = "",
    val title: String = "",
    val content: String = ""
) : CustomMessageModel {

    companion object {
        const val serialVersionUID: Long = -11L
    }
}
