/*
 * Holds one comment's data for serialization and subclassing. Any null constructor argument
 * becomes an empty string or a new MUserInfo, so the properties are never null.
 */
package com.selvinor.SelneLio.model

import com.selvinor.SelneLio.model.topic.TopicLinkText
import java.io.Serializable

open class BaseComment(
    id: String? = null,
    content: String? = null,
    userId: String? = null,
    createdAt: String? = null,
    userInfo: MUserInfo? = null,
): Serializable {
    companion object {
        private const val serialVersionUID = -123209428616L
    }

    var id: String = id ?: ""
    var content: String = content ?: ""
    var userId: String = userId ?: ""
    var createdAt: String = createdAt ?: ""
    var userInfo: MUserInfo = userInfo ?: MUserInfo()
    /**
     * Starts empty because the constructor never fills it, so callers add links after
     * construction.
     */
    var link = arrayListOf<TopicLinkText>()
}
