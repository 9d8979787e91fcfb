/*
 * Serializable payload of a custom chat message. It holds the event type, data, routing user ids
 * and the chat-message flag. Every field has a default, so any of them may be absent.
 */
package com.tencent.qcloud.tim.uikit.custom

import java.io.Serializable

class CustomMessageData(
    val uuid: String? = null,
    val eventType: String? = null,
    val sendAt: Long = 0L,
    val data: Any? = null,
    val alert: String? = null,
    val eventLatestVersion: String? = null,
    val isChatMessage: Boolean = true,
    val toUserId: String? = null,
    val fromUserId: String? = null,
) : Serializable {
    companion object {
        const val serialVersionUID = -11L
    }
}
