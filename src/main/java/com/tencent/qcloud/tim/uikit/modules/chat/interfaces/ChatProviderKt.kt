/*
 * Adds ChatProvider helpers that refresh the adapter after a load, test list membership, add
 * located messages, and collect sender ids.
 */
@file:JvmName("ChatProviderKt")

package com.tencent.qcloud.tim.uikit.modules.chat.interfaces

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageNotify
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

fun ChatProvider.updateLoading() {
    adapter?.notifyDataSourceChanged(MessageNotify.LoadFinish)
}

fun ChatProvider.isDataSourceContains(message: MessageInfo): Boolean {
    // Scans a reversed copy so the newest end is checked first; a match needs equal id, equal
    // uniqueId and equal extra text.
    for (it in dataSource.reversed()) {
        if (it.id == message.id
            && it.uniqueId == message.uniqueId
            && it.extra.toString() == message.extra.toString()
        ) {
            return true
        }
    }
    return false
}

fun ChatProvider.addLocateMessageList(messages: List<MessageInfo>, front: Boolean) {
    addMessages(messages, front, false)
}

fun List<MessageInfo>.getUserIds(): List<String> {
    // Keys keep first-seen order with no repeats, so senders a, b, a, null give [a, b].
    return groupBy { it.fromUser }.keys.filterNotNull()
}
