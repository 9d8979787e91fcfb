/*
 * Holds a community circle's profile, counts, pricing, and the current user's membership and
 * permission flags. Three helpers answer role questions: one from the two role flags, two by
 * comparing a given user ID with the managers list or the creator ID. Only isJoined, hasUnread and
 * isOnlyVip are var, so they can change after construction. hasPublishFeed has no default, so
 * every constructor call must pass it.
 */
package com.prilanor.android.model.community

import com.prilanor.android.module.entity.BaseEntity
import com.selvinor.SelneLio.model.MH5Share

/**
 * 圈子详情对象
 */
data class CircleDetail(
    val id: String? = "",
    val name: String? = "",
    val brief: String? = null,              // 标签
    val detailDesc: String? = null,         // 简介
    val avatarUrl: String? = null,          // 头像
    val creatorId: String? = null,          // 圈子创建者 ID
    val creatorName: String? = null,
    val creatorAvatar: String? = null,
    val createdTime: String? = null,        // 创建时间
    val managers: List<String>? = null,     // 管理员 ID 列表
    val memberCount: Int = 0,
    val subjectCount: Int = 0,              // 话题数量
    val feedCount: Int = 0,                 // 帖子数量
    val unreadCount: Int = 0,               // 圈子消息未读数
    val pendingFeedExamineCount: Int = 0,   // 待审核帖子数
    val groupCount: Int = 0,
    val price: Double = 0.0,                // 价格，元
    val coins: Int = 0,                     // 价格，金币
    val vipFree: Boolean = false,           // 会员是否免费
    val acceptFirstJoin: Boolean = false,   // 是否允许开通就加入
    val userByKickout: Boolean = false,        // 用户是否被踢
    var isJoined: Boolean = false,           // 用户是否加入圈子
    val feedExamine: Boolean = false,           // 加入后，帖子是否需要审核
    val isActive: Boolean = false,           // 是否激活
    val isManager: Boolean = false,          // 是否为圈子管理员
    val isCircleOwner: Boolean = false,       // 是否为圈子拥有者
    val h5Share: MH5Share? = null,           // 圈子详情页主分享信息
    val groupInfo: CircleGroupInfo? = null,      // 分组信息
    val userJoinedGroupCount: Int = 0,            // 当前圈子下用户已加入分组数量
    var hasUnread: Boolean = false,          // 是否有未读帖子
    val hasPublishFeed: Boolean,          // 是否有权限发布帖子
    val pendingPublishCount: Int = 0,
    var isOnlyVip: Boolean = false
) : BaseEntity {
    companion object {
        private const val serialVersionUID = -87L
    }

    fun isAdmin(): Boolean {
        // True when either role flag is set, so an owner counts as admin even when isManager is
        // false.
        return isManager || isCircleOwner
    }

    fun isContainsManager(userId: String): Boolean {
        // A null managers list yields false instead of throwing, and a match needs exact string
        // equality.
        return managers?.contains(userId) ?: false
    }

    fun isCreator(userId: String): Boolean {
        // Because userId is non-null, a null creatorId never matches.
        return creatorId == userId
    }
}
