/*
 * Base handler for custom messages. handle always calls handleMessage, then calls
 * handleGroupMessage only when the context is a GroupChatContext. Both hooks are no-ops by
 * default, so a subclass overrides one or both.
 */
package com.tencent.qcloud.tim.uikit.custom

import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

abstract class CustomMessageHandler {
    open fun handle(
        chatContext: ChatContext,
        message: MessageInfo,
        data: CustomMessageData
    ) {
        handleMessage(chatContext, message, data)
        (chatContext as? GroupChatContext?)?.let {
            handleGroupMessage(it, message, data)
        }
    }

    open fun handleMessage(
        chatContext: ChatContext,
        message: MessageInfo,
        data: CustomMessageData
    ) {
    }

    open fun handleGroupMessage(
        chatContext: GroupChatContext,
        message: MessageInfo,
        data: CustomMessageData
    ) {
    }
}
