/*
 * Pairs a reminder message with a chat group id; serializing this also serializes the nested
 * message, which is Serializable too.
 */
package com.selvinor.SelneLio.model

import java.io.Serializable

data class MRemindMessageInfo(
    var chatGroupId: String,
    var msg: MRemindMessage
) : Serializable {
    companion object {
        const val serialVersionUID: Long = 8631852880L
    }
}
