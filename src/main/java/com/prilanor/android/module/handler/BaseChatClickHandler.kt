package com.prilanor.android.module.handler

import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import kotlinx.coroutines.Job

/**
 * 聊天页点击事件处理的基类：一次只跑一个点击引起的请求
 */
abstract class BaseChatClickHandler(context: ChatContext) : BaseChatHandler(context) {

    /** The request started by the last click, while it runs. */
    var job: Job?
        get() = forwardJob
        set(value) {
            forwardJob = value
        }

    fun handleError(throwable: Throwable, code: Int, message: String) = showError(throwable, code, message)
}
