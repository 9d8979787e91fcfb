/*
 * Stores a target layout and message through chained setters that return this. show() then opens
 * an AlertDialog whose positive button resends the stored message through ChatLayout.sendMessage,
 * with true as the second argument.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.widget

import androidx.appcompat.app.AlertDialog
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Asks whether a message that failed to send should be sent again.
 */
class RetrySendDialog(private val chatContext: ChatContext) {
    private var chatLayout: ChatLayout? = null
    private var messageInfo: MessageInfo? = null

    fun setChatLayout(chatLayout: ChatLayout): RetrySendDialog {
        this.chatLayout = chatLayout
        return this
    }

    fun setMessageInfo(messageInfo: MessageInfo): RetrySendDialog {
        this.messageInfo = messageInfo
        return this
    }

    fun show() {
        // Without an activity no dialog appears. If the message or layout was never set, the
        // resend button only closes the dialog.
        val activity = chatContext.theActivity ?: return
        AlertDialog.Builder(activity)
            .setMessage("重发该消息？")
            .setNegativeButton("取消", null)
            .setPositiveButton("重发") { _, _ ->
                val message = messageInfo ?: return@setPositiveButton
                chatLayout?.sendMessage(message, true)
            }
            .show()
    }
}
