/*
 * Describes one media item of a post: constructor values describe the file, while body fields hold
 * mutable per-item state such as rights, playback progress, an attached ad or a live link.
 */
package com.prilanor.android.model.community

import app.ad.AdInfo
import com.prilanor.android.module.entity.BaseEntity

data class PostsMaterialInfo(

    val fileUrl: String? = null,

    val fileType: String? = null,

    val videoCoverUrl: String? = null,

    val width: Int = 0,

    val height: Int = 0,

    val duration: Float = 0f,

    val isDynamicImage: Boolean = false,

    val thumbnailUrl: String? = null,

    val fileKey: String? = null,

    val videoCoverKey: String? = null,

    val isJointReview: Boolean = false,
) : BaseEntity {

    /**
     * Body fields like this one are left out of equals, hashCode and copy.
     */
    var hasOperationRight: Boolean = false

    var hasWatchRight: Boolean = false

    var liveInfo: PostsLiveInfo? = null

    var thirdAd: AdInfo? = null

    var durationPercent: Float = 0f

    var currentDuration: Long = 0

    var totalDuration: Long = 0

    var isLiveMaterial: Boolean = false
}
