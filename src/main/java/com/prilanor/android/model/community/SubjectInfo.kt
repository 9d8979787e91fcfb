/*
 * Holds one community subject: its circle, id, name, image, brief, feed and participant counts,
 * share data, visibility and participation flag, and gives every field a default.
 */
package com.prilanor.android.model.community

import com.prilanor.android.module.entity.BaseEntity
import com.selvinor.SelneLio.model.MH5Share

data class SubjectInfo(
    /**
     * 项目圈子
     */
    val circle: CircleDetail? = null,

    val id: String = "",
    val name: String = "",
    val imageUrl: String = "",
    val brief: String? = null,
    val feedCount: Int = 0,
    val partakePersonCount: Int = 0,
    val h5Share: MH5Share? = null,
    val visibleType: String? = null,
    val isParticipationSubject: Boolean = true
) : BaseEntity
