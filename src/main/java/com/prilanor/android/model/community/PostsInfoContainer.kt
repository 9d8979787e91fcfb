/*
 * Holds one community post and, at construction, decodes its raw detail JSON into a typed object
 * chosen by originType. Callers read that object through the asDetail and asReturn casts. Review,
 * visibility and publish checks are derived from status, which falls back to reviewStatus when
 * status is null or empty. Equality and hashing use only originId.
 */
package com.prilanor.android.model.community

import app.redpacket.version.VersionCodes
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.module.entity.BaseEntity
import com.selvinor.SelneLio.model.MH5Share
import com.selvinor.SelneLio.model.MSquareVideo

/**
 * The detail is decoded only once, in init, so changing originType afterwards does not decode
 * detail again.
 */
data class PostsInfoContainer(
    val originId: String? = "",
    var originType: String? = "",
    val detail: String? = null,
    val content: String? = "",
    val userInfo: PostsUserInfo? = null,
    val subjects: List<PostsSubjectInfo>? = null,
    val materials: List<PostsMaterialInfo>? = null,
    val h5Share: MH5Share? = null,
    val createdAt: String? = "",
    var isLiked: Boolean = false,
    var likesCount: Int = 0,
    var commentCount: Int = 0,
    var shareCount: Int = 0,
    /**
     * 插入时的索引位置
     */
    var adPosition: Int = 0,
    /**
     * 使用[status]字段代替。
     *
     * limit enum[pending,rejected,passed]
     */
    @Deprecated("使用status字段代替") val reviewStatus: String? = null,
    var collected: Boolean = false,
    var visibleType: String = "",
    var allowDownload: Boolean = true,
    //安卓app支持版本
    var supportVersion: Int = 0,
    /**
     * 内容状态。
     *
     * limit enum[passed、private、pending、rejected、deleted、deny、notPassCircleOwner]
     */
    var status: String? = "",
    var delTips: String? = "",
) : BaseEntity, IPostsPublishStater {
    /**
     * Holds an MSquareVideo for "shortVideo", a CirclePostsInfo for "circleFeed", and stays null
     * for any other type or when detail is null.
     */
    var detailInstance: Any? = null
    var isThirdAd: Boolean = false
    var tryUpdateReviewStatusCount: Int = 0
        set(value) {
            // The value can only grow: setting 3 and then 2 leaves 3.
            if (value <= field) return
            field = value
        }
    override var publishState: PublishState = PublishState.None
    override var publishType: PublishType = PublishType.None
    var groupId = ""
    var groupWorkId = ""

    @Transient
    var parseContent: CharSequence = ""

    var sourceId: String? = ""

    init {
        convertDetail()
    }

    private fun convertDetail() {
        detail ?: return
        when (originType) {
            "shortVideo" -> {
                detailInstance = SerializeKits.readJson(
                    detail,
                    MSquareVideo::class.java
                )
            }

            "circleFeed" -> {
                detailInstance = SerializeKits.readJson(
                    detail,
                    CirclePostsInfo::class.java
                )
            }
        }
    }

    /**
     * Runs block only when detailInstance is a T, and otherwise yields null; T is reified because
     * the functions are inline.
     */
    inline fun <reified T> asDetail(block: (T) -> Unit) = (detailInstance as? T)?.let { block.invoke(it) }

    inline fun <reified T, R> asReturn(block: (T) -> R) = (detailInstance as? T)?.let { block.invoke(it) }

    /**
     * Posts with the same originId are equal whatever their other fields hold, and two null
     * originIds are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostsInfoContainer) return false
        if (this.originId != other.originId) return false
        return true
    }

    /**
     * Matches equals: a null originId hashes to 0.
     */
    override fun hashCode(): Int = originId?.hashCode() ?: 0

    fun getAutoPending() = reviewStatus == "pending"

    fun getAutoRejected() = reviewStatus == "rejected"

    fun getReviewPassed(): Boolean {
        // When status is set, "private" also counts as passed, so status "private" gives true
        // whatever reviewStatus holds.
        return if (status.isNullOrEmpty()) reviewStatus == "passed" else (status == "passed" || status == "private")
    }

    fun getReviewPending() =
        if (status.isNullOrEmpty()) reviewStatus == "pending" else status == "pending"

    fun getReviewRejected(): Boolean {
        return if (status.isNullOrEmpty()) reviewStatus == "rejected" else (status == "rejected" || status == "notPassCircleOwner")
    }

    fun isCirclePosts() = originType == "circleFeed"

    /**
     * Because && binds tighter than ||, a "private" post is disabled only for users other than its
     * author, while the four listed statuses disable it for everyone.
     */
    fun isDisableView(userId: String) = (status in arrayOf(
        "deny",
        "rejected",
        "notPassCircleOwner",
        "deleted"
    ) || status == "private" && !isMyPosts(userId))

    fun isGroupWork() = when {
        // A short video counts as group work if its decoded detail is flagged as homework, or if
        // both groupId and groupWorkId are set.
        originType == "shortVideo" -> (detailInstance as? MSquareVideo)?.isHomeWork == true || (groupId.isNotEmpty() && groupWorkId.isNotEmpty())
        else -> false
    }

    fun isMyPosts(userId: String) = userInfo?.id == userId

    fun isPrivate() = visibleType == "private"

    fun isPublic() = visibleType == "public"

    /**
     * None counts as published, so a post that never went through publishing reads as published.
     */
    override fun isPublished()  = publishState is PublishState.None || publishState is PublishState.Succeed

    override fun isPublishing() = publishState is PublishState.Waiting || publishState is PublishState.Start

    /**
     * Excludes group work marked by the ids, but not group work flagged only through isHomeWork.
     */
    fun isShortVideo() =
        originType == "shortVideo" && groupId.isEmpty() && groupWorkId.isEmpty()

    fun isSupportedVersion(): Boolean {
        //第三方广告数据支持
        if (isThirdAd) return true
        // True only when supportVersion is listed in VersionCodes.versionCodes; third-party ads
        // skip this check.
        return supportVersion in VersionCodes.versionCodes
    }

    inline fun <reified T> asDetail() = detailInstance as? T
}
