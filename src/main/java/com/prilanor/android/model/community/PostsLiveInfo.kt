/*
 * Holds a post's live stream data and turns it into a PostsMaterialInfo, built once on first
 * access, that points back to this live so it can be shown like any other post media.
 */
package com.prilanor.android.model.community

import com.prilanor.android.module.entity.BaseEntity

data class PostsLiveInfo(
    val id: String? = "",
    val title: String? = null,
    val isRunning: Boolean = false,
    val onlineUserCount: Int = 0,
    val coverUrl: String? = "",
    val linkUrl: String? = "",
    val replayUrl: String? = "",
    val replayWidth: Int = 0,
    val replayHeight: Int = 0,
    val replayDuration: Float = 0f,
) : BaseEntity {

    /**
     * Declared in the body, so it is left out of this data class's equals, hashCode and copy.
     */
    var isMute = false

    // A finished live with a replay shows as video, otherwise only the cover image is shown
    val materialInfo: PostsMaterialInfo by lazy {
        PostsMaterialInfo(
            fileUrl = replayUrl,
            fileType = if (!isRunning) {
                if (replayUrl.isNullOrEmpty()) "image" else "video"
            } else {
                "image"
            },
            videoCoverUrl = coverUrl,
            width = replayWidth,
            height = replayHeight,
            duration = replayDuration,
            thumbnailUrl = coverUrl,
        ).apply {
            isLiveMaterial = true
            liveInfo = this@PostsLiveInfo
        }
    }
}
