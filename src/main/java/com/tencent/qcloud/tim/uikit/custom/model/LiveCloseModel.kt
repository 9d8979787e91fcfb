/*
 * Custom message payload holding only a live id, empty by default.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel

data class LiveCloseModel(
    val liveId: String = ""
) : CustomMessageModel {

    companion object {
        const val serialVersionUID: Long = -11L
    }
}
