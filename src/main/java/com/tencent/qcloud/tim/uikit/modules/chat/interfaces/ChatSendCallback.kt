/*
 * Send-lifecycle hooks with empty default bodies, so implementers override only what they need:
 * before sending, on success with the TIMMessage and provider, and on error, each given a retry
 * flag.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces

import com.tencent.imsdk.TIMMessage
import com.tencent.qcloud.tim.uikit.helper.TIMException
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

interface ChatSendCallback {
    fun onSendBefore(messageInfo: MessageInfo, retry: Boolean) {}

    fun onSuccess(messageInfo: MessageInfo, timMessage: TIMMessage, provider: ChatProvider, retry: Boolean) {}

    fun onError(messageInfo: MessageInfo, exception: TIMException, retry: Boolean) {}
}
