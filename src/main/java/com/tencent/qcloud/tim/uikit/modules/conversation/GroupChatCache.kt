package com.tencent.qcloud.tim.uikit.modules.conversation

import com.prilanor.android.module.group.manager.DetailCache
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.qcloud.tim.uikit.extension.deleteLocalMessageSuspend

/**
 * The locally kept state of a chat: its messages in the IM SDK, its conversation in the list, and
 * the cached detail of a group (the signed-in user's "GroupDetailEntry").
 */
object GroupChatCache {

    /** Deletes the locally stored messages of one conversation. */
    suspend fun deleteLocalMessages(type: TIMConversationType, peer: String) {
        TIMManager.getInstance().getConversation(type, peer).deleteLocalMessageSuspend()
    }

    /** Removes the conversation (and its local messages) from the conversation list. */
    fun deleteConversation(type: TIMConversationType, peer: String) {
        ConversationManagerKit.getInstance().deleteConversation(peer, type == TIMConversationType.Group)
    }

    /** Drops the cached detail of the group, so the next open fetches it again. */
    fun removeCache(groupId: String) {
        val cache = DetailCache()
        cache.entries.remove(cache.keyOf(groupId))
    }
}
