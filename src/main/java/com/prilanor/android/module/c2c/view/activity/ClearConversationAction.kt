/*
 * Clears a one-to-one chat after a confirm dialog. It deletes the conversation, removes local
 * messages for the peer, and empties the open chat provider. It then shows a success toast.
 */
package com.prilanor.android.module.c2c.view.activity

import com.prilanor.android.module.common.R
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import extensions.android.ui.showIconToast
import com.tencent.qcloud.tim.uikit.modules.conversation.GroupChatCache

class ClearConversationTask(private val activity: C2CChatDetailActivity) {
    suspend operator fun invoke() {
        val dialog =
            activity.alertDialog(
                title = "确认删除吗",
                message = "删除后，将清空该聊天的消息记录",
                confirmBText = "删除"
            )
        // Deletion happens only after awaitResult returns.
        dialog.awaitResult()
        val peer = activity.currentToUserId
        ConversationManagerKit.getInstance().deleteConversation(peer, false)
        GroupChatCache.deleteLocalMessages(TIMConversationType.C2C, peer)
        // With no open provider, only the stored conversation and messages are removed.
        activity.currentChatProvider?.clear()
        activity.showIconToast(R.drawable.ic_toast_success, "删除成功")
    }
}
