/*
 * Reply entity for a comment, with author info and a parseContent field outside the constructor.
 */
package com.selvinor.SelneLio.model.topic

import com.prilanor.android.module.entity.BaseEntity

data class TopicVideoReplyInfo(
    val id: String? = "",
    val originId: String? = "",
    val originType: String? = "",
    val content: String? = "",
    val commentId: String? = "",
    val createdAt: String? = "",
    val userInfo: TopicVideoUserInfo? = null) : BaseEntity {

    /**
     * Skipped by serializers that honour transient fields.
     */
    @Transient
    var parseContent: CharSequence = ""

}
