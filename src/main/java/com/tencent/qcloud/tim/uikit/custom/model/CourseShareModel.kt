/*
 * Custom message payload for sharing a course: its id, title, image URL and video URL, all empty
 * by default.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel

data class CourseShareModel(
    val courseId: String = "",
    val title: String = "",
    val imageUrl: String = "",
    val videoUrl: String = ""
) : CustomMessageModel {

    companion object {
        const val serialVersionUID: Long = -11L
    }
}
