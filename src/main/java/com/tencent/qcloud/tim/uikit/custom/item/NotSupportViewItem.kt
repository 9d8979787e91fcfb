/*
 * Shows a fixed "not supported" notice for a custom message that has no model of its own. The item
 * reads the holder's font and colour properties, and a tap forwards AppDownload to the chat event
 * callbacks. It overrides the no-argument onSetupView, so no message content is read.
 */
package com.tencent.qcloud.tim.uikit.custom.item

import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel
import com.tencent.qcloud.tim.uikit.custom.CustomMessageViewItem
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward
import kotlin.reflect.KClass

class NotSupportViewItem(holder: MessageCustomHolder, data: CustomMessageData):
    CustomMessageViewItem<CustomMessageModel>(holder, data) {

    override val modelType: KClass<CustomMessageModel>
        get() = CustomMessageModel::class

    private val tvContent: TextView = view.findViewById(R.id.tvContent)
    /**
     * tvDetail only ever gets the font size; its text and colour are not set here.
     */
    private val tvDetail: TextView = view.findViewById(R.id.tvDetail)

    override fun bindLayout(): Int {
        return R.layout.layout_custom_msg_not_support
    }

    override fun onSetupView() {
        tvContent.text = holder.chatContext.getAppString(R.string.msg_tips_not_support)
        // A value of 0 is treated as unset, so the layout's own text size stays in place.
        if(holder.properties.chatContextFontSize != 0) {
            tvContent.textSize = holder.properties.chatContextFontSize.toFloat()
            tvDetail.textSize = holder.properties.chatContextFontSize.toFloat()
        }
        // The colour comes from the right-side property for the user's own messages and from the
        // left-side one otherwise. Each colour is applied only when it is non-zero and only to
        // tvContent.
        if (holder.item.isSelf) {
            if(holder.properties.rightChatContentFontColor != 0) {
                tvContent.setTextColor(holder.properties.rightChatContentFontColor)
            }
        } else {
            if(holder.properties.leftChatContentFontColor != 0) {
                tvContent.setTextColor(holder.properties.leftChatContentFontColor)
            }
        }
        // The tap sends ChatForward.AppDownload with no payload, and only when chatContext is
        // present and available.
        holder.setContentClickListener {
            holder.chatContext?.apply {
                if (!isNullOrUnavailable()) {
                    chatEventCallbacks.forEach { it.onForwardClick(ChatForward.AppDownload) }
                }
            }
        }
    }

    companion object {
        /**
         * A shared CustomMessageData built with its default constructor and held in the companion
         * object.
         */
        val MSG = CustomMessageData()
    }
}
