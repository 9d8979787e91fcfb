/*
 * Combines the forward, toolbar and extension click listeners with an avatar-click hook into one
 * callback type. The hook does nothing by default. ChatContext keeps a list of these, and
 * ChatItemClickHandler calls the hook on each one while the context is available.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces

import android.content.Context
import android.view.View
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatExtensionClickListener
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForwardClickListener
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatToolBarClickListener
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

interface ChatEventCallback: ChatForwardClickListener, ChatToolBarClickListener, ChatExtensionClickListener {

    /**
     * 事件回调, 点击了消息的用户头像
     *
     * @param context 上下文
     * @param view 当前 view
     * @param messageInfo 消息实体
     */
    fun onUserAvatarClick(context: Context, view: View, messageInfo: MessageInfo) {

    }
}
