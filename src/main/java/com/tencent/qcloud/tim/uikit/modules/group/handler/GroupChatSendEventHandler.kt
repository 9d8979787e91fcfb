/*
 * After a group message is sent successfully, posts a send event tagged with a message type, along
 * with the chat name, chat id, message id and the message's extra as text, or an empty string when
 * extra is null. The retry flag is not checked, so a successful retry is reported as well.
 */
package com.tencent.qcloud.tim.uikit.modules.group.handler

import com.tencent.imsdk.TIMMessage
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatSendCallback
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.chatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatReport
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.track.IMEventHelper
import com.tencent.qcloud.tim.uikit.track.MessageType

/**
 * 群聊界面
 */
class GroupChatSendEventHandler(private val chatContext: ChatContext) : ChatSendCallback {

    override fun onSuccess(
        messageInfo: MessageInfo,
        timMessage: TIMMessage,
        provider: ChatProvider,
        retry: Boolean
    ) {
        // 按消息类型上报
        val type = when (messageInfo.msgType) {
            0 -> {
                // A text message whose report is an @-member report is counted as ATTEXT rather
                // than TEXT.
                if (messageInfo.chatReport is ChatReport.AtMember) MessageType.ATTEXT else MessageType.TEXT
            }
            32 -> MessageType.PHOTO
            48 -> MessageType.VOICE
            64 -> MessageType.VIDEO
            112 -> MessageType.EMOJI
            else -> return
        }
        // Reached only for the five listed msgType codes; for example msgType 48 posts VOICE,
        // while any unlisted code has already returned with no event.
        IMEventHelper.postSendMessageEvent(
            chatContext,
            chatContext.chatInfo.chatName,
            chatContext.chatInfo.id,
            messageInfo.id,
            type,
            messageInfo.extra?.toString() ?: ""
        )
    }
}
