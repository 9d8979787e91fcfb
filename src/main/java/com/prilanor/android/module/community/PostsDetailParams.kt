/*
 * Carries the arguments for opening a post's detail page. The post id and type are fixed at
 * construction, and the other flags are set afterwards by the caller.
 */
package com.prilanor.android.module.community

import com.prilanor.android.module.entity.BaseEntity

data class PostsDetailParams(
    val postId: String,
    val postsType: String
) : BaseEntity {
    // 是否从我的圈表跳转过来的
    var isMyCirclePosts = false

    // 当前帖子所在的toppic id(如果有的话)
    var subjectId = ""

    // 当前帖子所在的圈子id
    var circleId = ""

    // 当前用户在圈子是否为管理员
    var isCommunityAdmin = false

    /**是否进入帖子后自动弹起输入框*/
    var autoShowInput = false

    /**标识已经处理过自动弹起键盘, 不再自动弹起键盘*/
    fun markAutoShowInput() {
        // After this call, later reads of autoShowInput return false, so the input box is not
        // raised again.
        autoShowInput = false
    }

    /**是否圈内帖*/
    var circlePost = false

    /**
     * Only postId and postsType appear in the text. The data class's equals and hashCode also use
     * only these two constructor properties.
     */
    override fun toString(): String = "PostsDetailParams(postId=$postId, postsType=$postsType)"
}
