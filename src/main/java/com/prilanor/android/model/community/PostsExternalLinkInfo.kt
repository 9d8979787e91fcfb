package com.prilanor.android.model.community

import com.prilanor.android.module.entity.BaseEntity

/** 帖子外链信息 */
data class PostsExternalLinkInfo(

    // 链接地址
    val url: String? = "",

    // 链接标题
    val title: String? = "",

    // 链接图片
    val imageUrl: String? = "",

) : BaseEntity
