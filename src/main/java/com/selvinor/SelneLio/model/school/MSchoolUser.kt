/*
 * Immutable user entry; name and createdAt are nullable, id and avatar are not.
 */
package com.selvinor.SelneLio.model.school

import com.prilanor.android.module.entity.BaseEntity

data class MSchoolUser(
    val id: String,
    val avatar: String,
    val name: String?,
    val createdAt: String?,
    val hasJoinedGroup: Boolean
) : BaseEntity
