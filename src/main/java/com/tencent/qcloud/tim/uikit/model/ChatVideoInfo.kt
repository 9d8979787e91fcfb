/*
 * Serializable video record; width and height default to -1, and allowSave defaults to false when
 * not given.
 */
package com.tencent.qcloud.tim.uikit.model

import java.io.Serializable

data class ChatVideoInfo(
    val videoPath: String, val videoCover: String,
    val videoWidth: Int = -1, val videoHeight: Int = -1, val allowSave: Boolean = false
) : Serializable {
    companion object {
        const val serialVersionUID = -9L
    }
}
