/*
 * Pairs a subject id with its name, both nullable and empty by default.
 */
package com.prilanor.android.model.community

import com.prilanor.android.module.entity.BaseEntity

data class PostsSubjectInfo(
        val id: String? = "",
        val name : String? = ""
) : BaseEntity
