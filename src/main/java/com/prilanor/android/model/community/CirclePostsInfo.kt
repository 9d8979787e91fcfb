/*
 * Holds one community circle post: nullable server fields with defaults, plus client-only state
 * for expansion, publish state and publish type. The client-only state is declared in the class
 * body, so data-class equals, hashCode and copy ignore it. The small predicates turn the post's
 * type string, user flags and publish state into yes/no checks for callers.
 */
package com.prilanor.android.model.community

import app.redpacket.version.VersionCodes
import com.prilanor.android.module.entity.BaseEntity
import com.selvinor.SelneLio.model.MH5Share

/**
 * Every parameter has a default, so a no-argument construction compiles despite the deprecation.
 */
data class CirclePostsInfo @Deprecated("不要直接构造，如果非要直接构造，也要转成PostsInfoContainer") constructor(
    /**
     * @see PostsInfoContainer.originId
     */
    @Deprecated("不建议使用，使用PostsInfoContainer.originId替换")
    val id: String? = "",
    /**
     * @see PostsInfoContainer.content
     */
    @Deprecated("不建议使用，使用PostsInfoContainer.content替换")
    val content: String? = "",
    /**
     * @see PostsInfoContainer.materials
     */
    @Deprecated("不建议使用，使用PostsInfoContainer.materials替换")
    val materials: List<PostsMaterialInfo>? = null,
    /**
     * @see PostsInfoContainer.userInfo
     */
    @Deprecated("不建议使用，使用PostsInfoContainer.userInfo替换")
    val userInfo: PostsUserInfo? = null,
    val circleId: String? = null,
    val circleInfo: CircleDetail? = null,
    val liveId: String? = null,
    val liveInfo: PostsLiveInfo? = null,
    val lastModify: String? = null,
    /**
     * @see PostsInfoContainer.createdAt
     */
    @Deprecated("不建议使用，使用PostsInfoContainer.createdAt替换")
    val createdAt: String? = "",
    /**
     * @see PostsInfoContainer.subjects
     */
    @Deprecated("不建议使用，使用PostsInfoContainer.subjects替换")
    val subjects: List<PostsSubjectInfo>? = null,
    /**
     * @see PostsInfoContainer.h5Share
     */
    @Deprecated("不建议使用，使用PostsInfoContainer.h5Share替换")
    val h5Share: MH5Share? = null,
    /**
     * @see PostsInfoContainer.isLiked
     */
    @Deprecated("不建议使用，使用PostsInfoContainer.isLiked替换")
    var isLiked: Boolean = false,
    /**
     * @see PostsInfoContainer.likesCount
     */
    @Deprecated("不建议使用，使用PostsInfoContainer.likesCount替换")
    var likesCount: Int = 0,
    /**
     * @see PostsInfoContainer.commentCount
     */
    @Deprecated("不建议使用，使用PostsInfoContainer.commentCount替换")
    var commentCount: Int = 0,
    /**
     * @see PostsInfoContainer.shareCount
     */
    @Deprecated("不建议使用，使用PostsInfoContainer.shareCount替换")
    var shareCount: Int = 0,
    var imageUrl: String? = null,
    var isTop: Boolean = false,
    var isPreview: Boolean = false,
    var collected: Boolean = false,
    @Deprecated("使用status字段代替") val reviewStatus: String? = null,
    val sourceId: String? = null,
    val reviewMaterials: List<String>? = null,
    val visibleType: String? = null,
    val externalLink: PostsExternalLinkInfo?=null,
    val type: String? = "",
    val publishTime: Long = 0,
    //渲染视频地址
    var renderVideoUrl: String? = null,
    val publishStatus: String? = "",
    //手机端版本号
    val supportVersion: Int = 0,
    //是否允许下载视频
    var allowDownload: Boolean = true,
    var status: String? = "",
    var delTips: String? = ""
): BaseEntity {

    /**
     * 展开收起状态
     */
    var isExpand: Boolean = false

    /**
     * 发布状态
     */
    var publishState: PublishState = PublishState.None

    // Starts at None and is changed only by callers.
    var publishType: PublishType = PublishType.None

    // Exact string match, so a null or empty type is neither a link post nor a normal post.
    fun isExternalLinkPosts(): Boolean = type == "link"

    fun isNormalPosts(): Boolean = type == "normal"

    // A missing userInfo reads as not blocked.
    fun isBlocked(): Boolean = userInfo?.isBlocked == true

    // This does nothing when userInfo is null. copy() is shallow, so any copies that share this
    // userInfo object see the change too.
    fun setBlocked(blocked: Boolean) {
        userInfo?.isBlocked = blocked
    }

    // With null userInfo the comparison is null == userId, which is false for any non-null userId.
    fun isMyPosts(userId: String): Boolean = userInfo?.id == userId

    // Only Waiting and Start count, so a post is never both publishing and published.
    fun isPublishing(): Boolean =
        publishState is PublishState.Waiting || publishState is PublishState.Start

    fun isCircleOwner(): Boolean = userInfo?.isCircleOwner == true

    // The default None counts as published, so posts that never went through a local publish pass
    // this check.
    fun isPublished(): Boolean = publishState is PublishState.None
        || publishState is PublishState.Succeed

    fun isManager(): Boolean = userInfo?.isManager == true

    fun isPendingPublish(): Boolean = publishStatus == "pending"

    // Either flag is enough to grant admin rights.
    fun isAdmin(): Boolean = isCircleOwner() || isManager()

    // With the default supportVersion of 0, this is true only if 0 appears in
    // VersionCodes.versionCodes.
    fun isSupportedVersion(): Boolean = VersionCodes.versionCodes.contains(supportVersion)
}
