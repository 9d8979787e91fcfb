/*
 * Binds a centred tips row. After the base layoutViews it applies the optional bubble, font colour
 * and font size from properties, then shows either a revoke notice or the message's extra text.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base.MessageVariableHolder
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * 提示消息 ViewHolder：群事件、撤回提示等居中文字
 */
class MessageTipsHolder(itemView: View, adapter: MessageListAdapter) : MessageVariableHolder(itemView, adapter) {
    private lateinit var tvTips: TextView

    override fun getVariableLayout(): Int = R.layout.message_adapter_content_tips

    override fun initVariableViews() {
        tvTips = rootView.findViewById(R.id.chat_tips_tv)
    }

    override fun layoutViews(msg: MessageInfo, position: Int) {
        super.layoutViews(msg, position)
        properties.tipsMessageBubble?.let { tvTips.background = it }
        // Both 0 and Color.TRANSPARENT (which is also 0) are skipped, so the layout's colour
        // stays.
        properties.tipsMessageFontColor.takeIf { it != 0 && it != Color.TRANSPARENT }?.let { tvTips.setTextColor(it) }
        properties.tipsMessageFontSize.takeIf { it != 0 }?.let { tvTips.textSize = it.toFloat() }
        // A revoked message gets a fixed notice chosen by sender: self; a group member named by
        // the name card or, when that is null, by fromUser; or the other side of a one-to-one
        // chat. Other tips show extra, or an empty string when it is null.
        tvTips.text = if (msg.status == MessageInfo.MSG_STATUS_REVOKE) {
            when {
                msg.isSelf -> "您撤回了一条消息"
                msg.isGroup -> "\"${getGroupNameCard(msg) ?: msg.fromUser}\"撤回了一条消息"
                else -> "对方撤回了一条消息"
            }
        } else {
            msg.extra?.toString() ?: ""
        }
    }
}
