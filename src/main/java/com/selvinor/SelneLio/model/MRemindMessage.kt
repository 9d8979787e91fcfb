/*
 * Carries one reminder message's sequence, content, sender name, avatar, creation time and content
 * type as mutable strings, serializable as a whole.
 */
package com.selvinor.SelneLio.model

import java.io.Serializable

data class MRemindMessage(
    var msgSeq: String,
    /**
     * 内容
     */
    var content: String,

    /**
     * 用户昵称
     */
    var name: String,

    var avatarUrl: String,
    var createdAt: String,
    var contentType: String
) : Serializable {
    companion object {
        /**
         * Fixed serialization version; changing it breaks reading previously serialized messages.
         */
        const val serialVersionUID: Long = 89321872L
    }
}
