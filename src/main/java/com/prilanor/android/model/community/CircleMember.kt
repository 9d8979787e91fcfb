package com.prilanor.android.model.community

import com.prilanor.android.module.entity.BaseEntity

/**
 * @desc 圈子成员信息
 */
data class CircleMember(
    val id: String,
    val name: String,
    val avatar: String,
    val hasJoinedGroup: Boolean,
    val isManager: Boolean,
    val isCircleOwner: Boolean
) : BaseEntity
