/*
 * Shows a placeholder for messages that the list cannot render. It sets a fixed tip string and
 * applies the font size and the side-dependent text color from properties only when they are
 * non-zero. A click notifies every chat event callback with ChatForward.AppDownload.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base.MessageContentHolder
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class MessageNotSupportHolder(itemView: View, adapter: MessageListAdapter) : MessageContentHolder(itemView, adapter) {
    private lateinit var tvContent: TextView
    private lateinit var tvDetail: TextView

    override fun getVariableLayout(): Int {
        return R.layout.layout_custom_msg_not_support
    }

    override fun initVariableViews() {
        tvContent = rootView.findViewById(R.id.tvContent)
        // tvDetail keeps the text from its layout; this holder only changes its text size.
        tvDetail = rootView.findViewById(R.id.tvDetail)
    }

    override fun layoutVariableViews(msg: MessageInfo, position: Int) {
        tvContent.text = chatContext.getAppString(R.string.msg_tips_not_support)
        // A zero value in properties means "not set", so the layout's own size is kept.
        if (properties.chatContextFontSize != 0) {
            tvContent.textSize = properties.chatContextFontSize.toFloat()
            tvDetail.textSize = properties.chatContextFontSize.toFloat()
        }
        // Self messages take the right-side color and others the left; tvDetail's color is never
        // changed.
        if (msg.isSelf) {
            if (properties.rightChatContentFontColor != 0) {
                tvContent.setTextColor(properties.rightChatContentFontColor)
            }
        } else {
            if (properties.leftChatContentFontColor != 0) {
                tvContent.setTextColor(properties.leftChatContentFontColor)
            }
        }
        // chatContext is read when the click happens; if it is unavailable, the click does
        // nothing.
        setContentClickListener {
            val context = chatContext
            if (!context.isNullOrUnavailable()) {
                for (callback in context.chatEventCallbacks) {
                    callback.onForwardClick(ChatForward.AppDownload)
                }
            }
        }
    }
}
