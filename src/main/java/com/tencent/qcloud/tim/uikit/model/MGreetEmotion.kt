/*
 * Serializable value for a greeting emotion: an id plus full-size and thumbnail image URLs, each
 * defaulting to empty.
 */
package com.tencent.qcloud.tim.uikit.model

import java.io.Serializable

/**
 * 欢迎语表情
 */
data class MGreetEmotion(
        val id: String = "",
        val imageUrl: String = "",
        val thumbnailUrl:String = "",
) : Serializable {
    companion object {
        const val serialVersionUID = -5480880L
    }
}
