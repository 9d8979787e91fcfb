/*
 * Handles taps and long presses on message items in a group chat, on top of the shared chat click
 * handler. An avatar tap on someone else's message first asks the group chat provider to refresh
 * that sender's profile and group-member record, then passes the tap to every registered chat
 * event callback. An avatar long press @-mentions the sender. A bubble long press edits the item
 * popup menu before showing it: one reused revoke action is added only when the group owner
 * presses another user's non-assistant message. That action launches a coroutine that asks the
 * chat API to retract the message by its sequence number, and shows a toast if this fails.
 */
package com.tencent.qcloud.tim.uikit.modules.group.handler

import android.view.View

import com.prilanor.android.httpcore.ClientError
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction
import com.tencent.qcloud.tim.uikit.custom.CustomMessageEvent
import com.tencent.qcloud.tim.uikit.helper.TIMException
import com.tencent.qcloud.tim.uikit.modules.chat.handler.ChatItemClickHandler
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.atMember
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.groupChatProvider
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.groupInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

import app.util.onError

import app.coroutine.CoroutineLauncher

/**
 * 群聊界面
 */
class GroupChatItemClickHandler(private val groupChatContext: GroupChatContext) :
    ChatItemClickHandler(groupChatContext) {
    private val chatLayout = groupChatContext.chatLayout

    /**
     * This is a getter, so each use reads the context's current group info instead of a copy taken
     * at construction.
     */
    private val groupInfo
        get() = groupChatContext.groupInfo

    /**
     * Built on the first owner long press and then kept; its click listener is reassigned on every
     * press so it always acts on the most recently pressed message.
     */
    private var creatorRevokeAction: PopMenuAction? = null


    override fun onAvatarClick(view: View, position: Int, messageInfo: MessageInfo, username: String) {
        if (!messageInfo.isSelf) {
            // The refresh list holds only the one sender id; both refresh calls are skipped when
            // the provider is null.
            listOf(messageInfo.fromUser).let { userIds->//更新资料
                val groupChatProvider = groupChatContext.groupChatProvider
                groupChatProvider?.updateUserProfile(userIds)
                groupChatProvider?.updateGroupMemberInfo(groupInfo.id, userIds)
            }
        }
        // Callbacks are told about the tap only while the context is available.
        if (!groupChatContext.isNullOrUnavailable()) {
            for (cb in groupChatContext.chatEventCallbacks) {
                cb.onUserAvatarClick(view.getContext(), view, messageInfo)
            }
        }
    }

    override fun onAvatarLongClick(view: View, position: Int, messageInfo: MessageInfo, username: String) {
        groupChatContext.atMember(messageInfo, username)
    }

    /**
     * The revoke action must be added or removed before showItemPopMenu, so the menu for this
     * message reflects the current owner and sender check.
     */
    override fun onContentBubbleLongClick(view: View, position: Int, messageInfo: MessageInfo) {
        val messageLayout = chatLayout.messageLayout
        if (messageInfo.isSelf) {
            messageLayout.removePopAction(creatorRevokeAction)
        } else if (CustomMessageEvent.validateFromAssistant(messageInfo).not() && groupInfo.isOwner) {
            if (creatorRevokeAction == null) {
                creatorRevokeAction = PopMenuAction().also {
                    it.actionName = "撤回"
                }
            }
            // Reassigned on every press: without this, revoking would target the message captured
            // on an earlier long press.
            creatorRevokeAction!!.actionClickListener = object : PopActionClickListener {
                override fun onActionClick(position: Int, data: Any?) {
                    onRevokeMessage(messageInfo)
                }
            }
            messageLayout.addPopAction(creatorRevokeAction)
        } else {
            messageLayout.removePopAction(creatorRevokeAction)
        }
        messageLayout.showItemPopMenu(position, messageInfo, view)
    }

    private fun onRevokeMessage(messageInfo: MessageInfo) {
        // The coroutine is only built here; the error handler is attached before start() is called
        // at the end.
        val coroutine = CoroutineLauncher.launch(groupChatContext) {
            groupChatContext.chatApi.putRevokeMessage(groupInfo.id, longArrayOf(messageInfo.timMessage.seq))
        }
        coroutine.onError {
            if (it is ClientError) {
                val errorExt = TIMException.Factory(it.code)
                // An empty tips string falls back to the generic failure text.
                val tip = errorExt.tips.takeIf(String::isNotEmpty) ?: "消息撤回失败"
                groupChatContext.showToast(tip)
            } else {
                groupChatContext.showToast("消息撤回失败")
            }
        }
        coroutine.start()
    }
}
