/*
 * Holds one comment on a post, with its author and latest replies; the reply list, reply and like
 * counts and like flag are vars so they can change in place.
 */
package com.prilanor.android.model.community

import com.prilanor.android.module.entity.BaseEntity

/** 帖子评论详情 */
data class PostsCommentInfo(
    // 评论id
    val id: String? = "",
    // 原始id
    val originId: String? =  "",
    // 来源类型
    val originType: String? = "",
    // 关联id
    val feedId: String? = "",
    // 内容
    val content: String? = "",
    // 日期
    val createdAt: String? = "",
    // 用户信息
    val userInfo: PostsUserInfo? = null,
    // 评论回复数据
    var lastReplys: ArrayList<PostsReplyInfo>? = null,
    // 评论回复总数
    var replyCount: Int = 0,
    // 点赞数量
    var likesCount: Int = 0,
    // 是否点赞
    var isLiked: Boolean = false
) : BaseEntity {

    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore it; the
     * transient backing field is also skipped by serializers that honour transient fields.
     */
    @Transient
    var parseContent: CharSequence = ""

    // 用于评论的回复数据
    var repliesSid: String = ""

}
