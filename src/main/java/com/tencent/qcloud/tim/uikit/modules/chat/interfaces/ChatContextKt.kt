/*
 * Extension helpers for a chat context that may be null or no longer available. They cover
 * availability checks and group casting. They give shortcuts to the current chat info and provider
 * through the layout's chat manager. They apply default message styling. They also wrap callback
 * delivery, importing, adding custom messages and sending. These wrappers return silently when the
 * context is unavailable, so callers need not check first.
 */
@file:JvmName("ChatContextKt")

package com.tencent.qcloud.tim.uikit.modules.chat.interfaces

import com.google.gson.Gson
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

/**
 * The nullable receiver lets this be called on a null reference; isAvailable runs only once the
 * receiver is known to be non-null.
 */
fun ChatContext?.isNullOrUnavailable() = this == null || !isAvailable()

/**
 * 转换为群聊上下文
 */
fun ChatContext.asGroup(): GroupChatContext? {
    return this as? GroupChatContext
}

/**
 * 是否为群聊上下文
 */
val ChatContext.isGroup: Boolean
    get() = this is GroupChatContext

/**
 * 获取当前会话信息
 */
val ChatContext.chatInfo: ChatInfo
    get() = chatLayout.chatManager?.currentChaInfo ?: ChatInfo()


/**
 * 获取当前会话数据提供类
 */
val ChatContext.chatProvider: ChatProvider?
    get() = chatLayout.chatManager?.currentChatProvider

/**
 * 初始化消息样式，具体样式属性可查看[MessageLayoutUI]
 */
fun ChatContext.initMessageLayoutUIConfig() {
    chatLayout.messageLayout.apply {
        //初始化消息的头像
        setAvatarCircle(true)
        setAvatar(R.mipmap.icon_default_avatar)

        //初始化消息显示的聊天内容
        setChatContextFontSize(17)
        setLeftChatContentFontColor(getAppColor(R.color.dp_font_normal_color))
        setRightChatContentFontColor(getAppColor(R.color.white))
    }
}

/**
 * ChatEventCallback around
 *
 * @param block event logic
 */
inline fun ChatContext.loopChatEvent(block: ChatEventCallback.() -> Unit) {
    // An unavailable context delivers the block to no callback at all.
    if (isNullOrUnavailable()) return
    chatEventCallbacks.forEach {
        block.invoke(it)
    }
}

fun ChatContext.importMessage(message: MessageInfo) {
    if (isNullOrUnavailable()) return
    chatLayout.importMessage(message)
}

/**
 * 添加自定义消息
 */
fun ChatContext.addCustomMessage(data: CustomMessageData) {
    if (isNullOrUnavailable()) return
    // The data is serialized to JSON and added through the provider only; it does not take the
    // chatLayout.sendMessage path.
    val messageInfo = MessageInfoUtil.buildCustomMessage(Gson().toJson(data))
    chatProvider?.addMessage(messageInfo, false)
}

fun ChatContext.sendMessage(message: MessageInfo, retry: Boolean = false){
    if (isNullOrUnavailable()) return
    chatLayout.sendMessage(message, retry)
}

fun ChatContext.isRepeatWithLatestMessage(message: MessageInfo): Boolean {
    if (message.timMessage == null) {
        return false
    }
    // These two status values are never reported as repeats, whatever their sequence number.
    if (message.status == 1
            || message.status == 3) {
        return false
    }
    // The newest entry in the provider's data source is the only one compared.
    val lastInfo = chatProvider?.dataSource?.lastOrNull()
    // With an empty list or no provider the right side is null, so this matches only a message
    // whose seq is also null.
    if (message.timMessage?.seq == lastInfo?.timMessage?.seq) {
        return true
    }
    return false
}
