/*
 * Keeps one reply's nullable fields plus the replying user.
 */
package com.prilanor.android.model.community

import com.prilanor.android.module.entity.BaseEntity

data class PostsReplyInfo(
    val id: String? = "",
    val originId: String? = "",
    val originType: String? = "",
    val content: String? = "",
    val commentId: String? = "",
    val createdAt: String? = "",
    //回复人
    val userInfo: PostsUserInfo? = null,
) : BaseEntity {
    /**
     * A transient field holding a parsed form of the reply text; it starts empty until assigned.
     */
    @Transient
    var parseContent : CharSequence = ""
}
