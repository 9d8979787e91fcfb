/*
 * Serializable post category entry; id and name default to empty strings and isAll to false.
 */
package com.prilanor.android.model.community

import java.io.Serializable

/**
 * @desc 帖子分类IDs结构
 */
data class CircleDetailSubjects(
    val id: String = "",
    val name: String = "",
    val isAll: Boolean = false
) : Serializable {

    companion object {
        private const val serialVersionUID = -57L
    }
}
