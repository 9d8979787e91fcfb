/*
 * Shows a text message. The body TextView is found once in initVariableViews, then filled on each
 * bind from msg.extra, with font size and colour taken from the shared properties.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base.MessageContentHolder
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * 文字消息 ViewHolder
 */
class MessageTextHolder(itemView: View, adapter: MessageListAdapter) : MessageContentHolder(itemView, adapter) {
    private lateinit var msgBodyText: TextView

    override fun getVariableLayout(): Int = R.layout.message_adapter_content_text

    override fun initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv)
    }

    override fun layoutVariableViews(msg: MessageInfo, position: Int) {
        msgBodyText.visibility = View.VISIBLE
        msgBodyText.text = msg.extra?.toString() ?: ""
        // Zero means no size was configured, so the layout's own size stays. The value goes
        // through TextView.setTextSize, which reads it as sp.
        if (properties.chatContextFontSize != 0) {
            msgBodyText.textSize = properties.chatContextFontSize.toFloat()
        }
        // Own messages use the right-side colour and others the left-side one. A value of 0 again
        // means the layout colour is kept.
        val color = if (msg.isSelf) properties.rightChatContentFontColor else properties.leftChatContentFontColor
        if (color != 0) {
            msgBodyText.setTextColor(color)
        }
    }
}
