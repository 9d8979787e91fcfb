/*
 * Single-method listener through which the chat message screen receives notices of a given
 * MessageNotify type.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageNotify

interface ChatDataNotifyListener {

    /**
     * 聊天消息界面的通知回调
     */
    fun invokeOnNotify(type: MessageNotify)
}
