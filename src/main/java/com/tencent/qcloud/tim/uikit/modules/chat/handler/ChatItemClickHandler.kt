/*
 * Routes taps on message list items to chat actions. An avatar tap refreshes a non-self sender's
 * profile and then passes the tap to every registered event callback. A long press opens the item
 * popup menu. A bubble tap is first offered to the optional interceptor. A retry tap opens a
 * resend dialog. All handlers reach the layout, provider and callbacks through the chat context
 * given at construction.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.handler

import android.view.View
import androidx.annotation.CallSuper
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.chatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.widget.RetrySendDialog
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * 消息列表Item点击事件实现类
 *
 * 可复写消息点击处理入口，以替换 {@link MessageLayout} 中默认实现
 */
open class ChatItemClickHandler constructor(
    private val chatContext: ChatContext
): MessageLayout.OnItemClickListener {

    override fun onAvatarClick(view: View, position: Int, messageInfo: MessageInfo, username: String) {
        if (!messageInfo.isSelf) {
            //拉取用户资料
            chatContext.chatProvider?.updateUserProfile(listOf(messageInfo.fromUser))
        }
        // The profile refresh above runs even when the context is unavailable. This check only
        // stops the callbacks from being invoked.
        if (chatContext.isNullOrUnavailable()) return
        chatContext.chatEventCallbacks.forEach { it.onUserAvatarClick(view.context, view, messageInfo) }
    }

    override fun onContentBubbleLongClick(view: View, position: Int, messageInfo: MessageInfo) {
        val messageLayout = chatContext.chatLayout.messageLayout
        messageLayout.showItemPopMenu(position, messageInfo, view)
    }

    @CallSuper
    override fun onInterceptContentBubbleClick(view: View, position: Int, messageInfo: MessageInfo): Boolean {
        val diverted = chatContext.chatEventIntercept?.onInterceptContentBubbleClick(view, position, messageInfo)
        // With no interceptor set, the null result falls back to the listener interface's default.
        // Otherwise the interceptor's answer, true or false, is returned as is.
        return diverted ?: super.onInterceptContentBubbleClick(view, position, messageInfo)
    }

    @CallSuper
    override fun onRetrySendClick(view: View, position: Int, messageInfo: MessageInfo) {
        // The dialog gets both the context and its layout, plus the failed message it should offer
        // to resend.
        RetrySendDialog(chatContext).setChatLayout(chatContext.chatLayout).setMessageInfo(messageInfo).show()
    }
}
