/*
 * Handler that first parses the data into a model of modelType, then calls typed hooks. The typed
 * hooks mirror the untyped ones: handleMessage always runs, and handleGroupMessage runs only for a
 * GroupChatContext. The untyped hooks are final no-ops, so subclasses implement only the typed
 * versions.
 */
package com.tencent.qcloud.tim.uikit.custom

import com.tencent.qcloud.tim.uikit.helper.parseCustomMessageModel
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import kotlin.reflect.KClass

abstract class CustomMessageModelHandler<T : CustomMessageModel> : CustomMessageHandler() {
    final override fun handle(
        chatContext: ChatContext,
        message: MessageInfo,
        data: CustomMessageData
    ) {
        // When parsing yields null, the message is ignored and neither hook runs.
        data.parseCustomMessageModel(modelType)?.let {
            handleMessage(chatContext, message, data, it)
            (chatContext as? GroupChatContext?)?.let { ctx ->
                handleGroupMessage(ctx, message, data, it)
            }
        }
    }

    open fun handleMessage(
        chatContext: ChatContext,
        message: MessageInfo,
        data: CustomMessageData,
        model: T
    ) {
    }

    open fun handleGroupMessage(
        chatContext: GroupChatContext,
        message: MessageInfo,
        data: CustomMessageData,
        model: T
    ) {
    }

    /**
     * Class that parseCustomMessageModel uses to build the payload model.
     */
    abstract val modelType: KClass<T>

    /**
     * Sealed off as no-ops because the final handle never calls the untyped hooks.
     */
    final override fun handleMessage(
        chatContext: ChatContext,
        message: MessageInfo,
        data: CustomMessageData
    ) {
    }

    final override fun handleGroupMessage(
        chatContext: GroupChatContext,
        message: MessageInfo,
        data: CustomMessageData
    ) {
    }
}
