/*
 * Keeps a per-message bottom tip in step with sending. A retry clears any old tip before sending
 * again. A failure that carries tip text stores it on the message and asks the provider to redraw
 * only the bottom-tips payload. The list then scrolls to the end, but only if the newest item was
 * already visible.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.handler

import com.tencent.qcloud.tim.uikit.extension.bottomTips
import com.tencent.qcloud.tim.uikit.helper.TIMException
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatSendCallback
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.chatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessagePayload
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * 消息发送回调实现类
 */
open class ChatSendHandler constructor(
    val chatContext: ChatContext
): ChatSendCallback {

    override fun onSendBefore(messageInfo: MessageInfo, retry: Boolean) {
        if (retry) {
            // 清除Bottom Tips
            messageInfo.bottomTips = null
        }
    }

    override fun onError(messageInfo: MessageInfo, exception: TIMException, retry: Boolean) {
        // An error with empty tip text leaves the message, the provider and the list untouched.
        if (exception.tips.isEmpty()) return
        // 展示Bottom Tips
        messageInfo.bottomTips = exception.tips
        val chatProvider = chatContext.chatProvider
        chatProvider?.updateMessage(messageInfo, MessagePayload.BOTTOM_TIPS)

            val messageLayout = chatContext.chatLayout.messageLayout
            // Checking visibility first keeps the list from jumping away while the user is reading
            // older messages.
            if (!messageLayout.isLastItemVisible) {
                // 未显示最近的消息，不处理
                return
            }
            messageLayout.moveToEnd()
    }


}
