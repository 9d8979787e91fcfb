package com.prilanor.android.module.handler

import com.prilanor.android.httpcore.ClientError
import app.log2.Logger
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatEventCallback
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.chatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import kotlinx.coroutines.Job

/**
 * 聊天页事件处理的基类：持有聊天上下文，至多一个进行中的跳转任务，以及统一的错误提示
 */
abstract class BaseChatHandler(val chatContext: ChatContext) : ChatEventCallback {

    protected val logger = Logger.ofTag(javaClass.simpleName)

    /** The forward started last; a new one cancels it. */
    var forwardJob: Job? = null

    /** The open chat, or null when the chat page is gone. */
    fun chatInfo(): ChatInfo? = if (chatContext.isNullOrUnavailable()) null else chatContext.chatInfo

    /** The open group chat, or null when this is not a group chat. */
    fun groupInfo(): GroupInfo? = chatInfo() as? GroupInfo

    /**
     * A [ClientError] of [code] shows [message]; any other server error shows its own message, and other
     * failures a generic one.
     */
    fun showError(throwable: Throwable, code: Int, message: String) {
        if (chatContext.isNullOrUnavailable()) return
        val text = when {
            throwable is ClientError && throwable.code == code -> message
            throwable is ClientError && !throwable.msg.isNullOrEmpty() -> throwable.msg
            else -> "网络异常，请稍后重试"
        }
        chatContext.showToast(text)
    }
}
