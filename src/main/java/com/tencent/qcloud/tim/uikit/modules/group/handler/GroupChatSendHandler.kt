/*
 * Replaces the base send handler's success step for group chats. When the sent message carries an
 * @-member report, it asks the chat API to record the mention with the message's sequence number,
 * the chat id, the content, the at-all flag and the target user ids. Messages with any other
 * report do nothing here.
 */
package com.tencent.qcloud.tim.uikit.modules.group.handler

import com.tencent.imsdk.TIMMessage
import com.tencent.qcloud.tim.uikit.modules.chat.handler.ChatSendHandler
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.chatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatReport
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo


import app.coroutine.CoroutineLauncher

/**
 * 群聊界面
 */
class GroupChatSendHandler(chatContext: ChatContext) : ChatSendHandler(chatContext) {

    override fun onSuccess(
        messageInfo: MessageInfo,
        timMessage: TIMMessage,
        provider: ChatProvider,
        retry: Boolean
    ) {
        // Read into a local val so the type check smart-casts it and the coroutine uses that same
        // report object.
        val chatReport = messageInfo.chatReport
        if (chatReport is ChatReport.AtMember) {
            val coroutine = CoroutineLauncher.launch(chatContext) {
                chatContext.chatApi.postGroupAtMember(
                    timMessage.seq,
                    chatContext.chatInfo.id,
                    chatReport.content,
                    chatReport.isAtAll,
                    chatReport.atUserIds
                )
            }
            coroutine.start()
        }
    }
}
