/*
 * Turns callback-based TIMConversation calls into suspending functions by handing each coroutine
 * continuation to SuspendTIMCallback or SuspendTIMValueCallBack, and adds helpers over
 * ConversationInfo lists. updateGroupConversation chains these helpers: it picks out the group
 * conversations, fetches all their group details in one request, then copies name and face URL
 * onto the matching entries.
 */
package com.tencent.qcloud.tim.uikit.extension

import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMMessage
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun TIMConversation.deleteLocalMessageSuspend(){
    suspendCancellableCoroutine<Unit> { cont ->
        this.deleteLocalMessage(SuspendTIMCallback(cont))
    }
}

fun List<ConversationInfo>.getGroupConversation() : List<ConversationInfo> {
    // An empty input returns right away without building a new mutable list.
    if (this.isEmpty()) return emptyList()
    val list = mutableListOf<ConversationInfo>()
    forEach {
        // A group flag alone is not enough, because groupId is later used as the lookup key into
        // the fetched group details.
        if (it.isGroup && !it.groupId.isNullOrEmpty()){
            list.add(it)
        }
    }
    return list
}

suspend fun TIMConversation.getLocalMessageSuspend(loadCount: Int, lastTIMMsg: TIMMessage?) : List<TIMMessage> {
    return suspendCancellableCoroutine { cont ->
        this.getLocalMessage(
            loadCount,
            lastTIMMsg,
            SuspendTIMValueCallBack(cont)
        )
    }
}

suspend fun TIMConversation.getMessageSuspend(loadCount: Int, lastTIMMsg: TIMMessage?) : List<TIMMessage> {
    return suspendCancellableCoroutine { cont ->
        this.getMessage(
            loadCount,
            lastTIMMsg,
            SuspendTIMValueCallBack(cont)
        )
    }
}

suspend fun TIMConversation.revokeMessageSuspend(timMessage: TIMMessage) {
    suspendCancellableCoroutine<Unit> { cont ->
        this.revokeMessage(
            timMessage,
            SuspendTIMCallback(cont)
        )
    }
}

suspend fun TIMConversation.sendMessageSuspend(timMessage: TIMMessage) : TIMMessage {
    return suspendCancellableCoroutine { cont ->
        this.sendMessage(
            timMessage,
            SuspendTIMValueCallBack(cont)
        )
    }
}

fun TIMConversation.setAllUnreadMessageRead() {
    // When the unread count is zero, no SDK call is made at all.
    if (unreadMessageNum > 0) {
        setReadMessage(null, null)
    }
}

/**
 * 用群资料更新群会话的标题和头像
 */
suspend fun List<ConversationInfo>.updateGroupConversation(){
    if (isNullOrEmpty()) return

    val groupConversations = getGroupConversation()
    val groupIds = groupConversations.map { it.groupId }
    // This is empty when no conversation passed the group filter, so no group-info request is sent
    // for an empty id list.
    if (groupIds.isNullOrEmpty()) return

    val groupInfoList = TIMGroupManager.getInstance().getGroupInfoSuspend(groupIds)
    // If the result holds the same groupId twice, associateBy keeps the later entry.
    val groupMap = groupInfoList.associateBy(keySelector = { it.groupId }, valueTransform = { it })
    groupConversations.forEach {
        val groupInfo = groupMap[it.groupId]
        // Conversations whose group is missing from the result keep their current title and icons.
        if (groupInfo != null) {
            it.title = groupInfo.groupName
            // Any earlier icon list is replaced by a one-element list, e.g. three member avatars
            // become just the group's face URL.
            it.iconUrlList = listOf(groupInfo.faceUrl)
        }
    }
}
