package com.prilanor.android.model.community

import com.prilanor.android.module.entity.BaseEntity

/***
 * 待审核帖子信息
 */
data class PendingPostInfo(
    val id: String,
    val content: String,
    val imageUrl: String,
    val createdAt: String,
    val userInfo: PostsUserInfo? = null
) : BaseEntity
