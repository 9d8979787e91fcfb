/*
 * Intercepts a MessageInfo and returns a message, or null, in its place.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

interface MessageInterceptor {

    /**
     * 拦截消息
     */
    fun interceptMessage(message: MessageInfo): MessageInfo?

}
