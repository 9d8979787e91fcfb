/*
 * Comment entity holding author, counts, like state and optional recent replies, read through
 * getLastReplies.
 */
package com.selvinor.SelneLio.model.topic

import com.prilanor.android.module.entity.BaseEntity

data class TopicVideoCommentInfo(
    val id: String? = "",
    val originId: String? = "",
    val originType: String? = "",
    val feedId: String? = "",
    val content: String? = "",
    val createdAt: String? = "",
    val userInfo: TopicVideoUserInfo? = null,
    private var lastReplys: ArrayList<TopicVideoReplyInfo>? = null,
    var replyCount: Int = 0,
    var likesCount: Int = 0,
    var isLike: Boolean = false) : BaseEntity{

    var repliesSid = ""

    /**
     * Kept out of serialization that honours transient fields.
     */
    @Transient
    var parseContent: CharSequence = ""

    /**
     * Returns a new empty list when null, so additions to it are not kept.
     */
    fun getLastReplies() : ArrayList<TopicVideoReplyInfo>{
        return lastReplys ?: ArrayList()
    }

}
