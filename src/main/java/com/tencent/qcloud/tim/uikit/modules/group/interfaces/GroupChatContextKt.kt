/*
 * Extension helpers for a group chat context: they take the current group info and provider from
 * the chat manager and build storage keys per group and per user. They also insert an @mention for
 * a message sender and show the group notification dialog. Keys and the own-message check use the
 * current user id from the file-level AccountAPI, which Componentization supplies.
 */
@file:JvmName("GroupChatContextKt")

package com.tencent.qcloud.tim.uikit.modules.group.interfaces

import app.dialog.BaseDialog as DialogBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.tencent.qcloud.tim.uikit.custom.CustomMessageEvent
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.chatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.track.GroupAnnounceReferrer
import com.tencent.qcloud.tim.uikit.track.IMEventHelper
import com.tencent.qcloud.tim.uikit.ui.dialog.GroupNotificationDialog

/**
 * With no chat manager, or when the current info is not a GroupInfo, this returns a new GroupInfo,
 * so callers never get null.
 */
val GroupChatContext.groupInfo: GroupInfo
    get() = chatLayout.chatManager?.currentChaInfo as? GroupInfo ?: GroupInfo()

val GroupChatContext.groupChatProvider: GroupChatProvider?
    get() = chatLayout.chatManager?.currentChatProvider as? GroupChatProvider

/**
 * Chat g1 and user u9 give GroupFirstInto_g1_u9, so each account keeps its own flag for each
 * group.
 */
fun GroupChatContext.getGroupFirstIntoKey(): String =
    "GroupFirstInto_${chatInfo.id}_${accountAPI.user.id}"

fun GroupChatContext.getNotificationUpdateTimeKey(): String =
    "GroupNotificationUpdateTime_${chatInfo.id}_${accountAPI.user.id}"

/**
 * No span is added for a missing sender id, an empty name, an assistant message or the user's own
 * message.
 */
fun GroupChatContext.atMember(messageInfo: MessageInfo, userName: String) {
    val userId = messageInfo.fromUser
    if (userId.isNullOrEmpty() || userName.isEmpty()) {
        return
    }
    if (CustomMessageEvent.validateFromAssistant(messageInfo)) {
        return
    }
    if (userId == accountAPI.user.id) {
        return
    }
    chatLayout.inputPanelLayout.addAtMemberSpan(userId, userName)
}

fun GroupChatContext.showNotificationDialog() {
    if (isNullOrUnavailable()) {
        return
    }

    // A dialog registered under this class tag is reused, and if it is already showing, no second
    // copy opens.
    var dialog: DialogBase? = getDialog(GroupNotificationDialog::class.java)
    if (dialog?.isShowing == true) {
        return
    }
    if (dialog == null) {
        dialog = GroupNotificationDialog(this).apply {
            setTag(GroupNotificationDialog::class.java)
        }
    }
    // Only a true result records the announce event and forwards ChatForward.Notification to every
    // chat event callback.
    showDialog<Boolean>(dialog, mapOf("entity" to chatInfo)).then { result ->
        if (result) {
            IMEventHelper.trackGroupAnnounce(GroupAnnounceReferrer.DIALOG)
            // The context may have become unavailable while the dialog was open.
            if (isNullOrUnavailable()) {
                return@then
            }
            chatEventCallbacks.forEach {
                it.onForwardClick(ChatForward.Notification)
            }
        }
    }
}

@AutoWired
@Transient
private var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)
