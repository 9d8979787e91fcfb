/*
 * Renders a welcome custom message in the chat list and lets the viewer answer it. onSetupView
 * fills the content text, applies the holder's font size and per-side colours, and shows the
 * welcome button only when the model has a system user. A tap runs sendWelcomeMessage, which posts
 * the content as a text message to the group once per message, tracked by the message's
 * clickedWelcome flag.
 */
package com.tencent.qcloud.tim.uikit.custom.item

import android.view.View
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageViewItem
import com.tencent.qcloud.tim.uikit.custom.model.WelcomeModel
import com.tencent.qcloud.tim.uikit.extension.clickedWelcome
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.asGroup
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.sendMessage
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.groupInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import kotlin.reflect.KClass

class WelComeViewItem(holder: MessageCustomHolder, data: CustomMessageData) :
    CustomMessageViewItem<WelcomeModel>(holder, data) {

    override val modelType: KClass<WelcomeModel> = WelcomeModel::class

    private val tvContent: TextView = view.findViewById(R.id.tvContent)
    private val tvWelcome: TextView = view.findViewById(R.id.tvWelcome)

    private fun sendWelcomeMessage(message: MessageInfo, model: WelcomeModel) {
        val groupChatContext = holder.chatContext.asGroup()
        // Does nothing, silently, outside a usable group chat or when the user has not joined the
        // group.
        if (groupChatContext == null || groupChatContext.isNullOrUnavailable() || !groupChatContext.groupInfo.groupDetail.hasJoined) return
        // clickedWelcome is set before sending, so each message yields at most one welcome; later
        // taps only show a toast.
        if (!message.clickedWelcome) {
            message.clickedWelcome = true
            groupChatContext.sendMessage(MessageInfoUtil.buildTextMessage(model.content), false)
        } else {
            holder.chatContext.showToast("您已欢迎过该用户")
        }
    }

    override fun bindLayout(): Int = R.layout.layout_custom_msg_welcome

    override fun onSetupView(model: WelcomeModel) {
        tvContent.text = model.content

        tvWelcome.isSelected = holder.item.isSelf

        val user = model.systemUser?.apply {
            updateUserProfile(avatar ?: "", name ?: "")
        }

        // Zero in these properties means unset, so the layout's own size and colours stay in
        // place.
        if (holder.properties.chatContextFontSize != 0) {
            tvContent.textSize = holder.properties.chatContextFontSize.toFloat()
        }
        if (holder.item.isSelf) {
            // 0xFF4499FD exceeds the Int range, so it is written as a Long, and toInt keeps its
            // ARGB bits as a negative Int.
            tvWelcome.setTextColor(0xFF4499FDL.toInt())
            if (holder.properties.rightChatContentFontColor != 0) {
                tvContent.setTextColor(holder.properties.rightChatContentFontColor)
            }
        } else {
            tvWelcome.setTextColor(0xFFFFFFFFL.toInt())
            if (holder.properties.leftChatContentFontColor != 0) {
                tvContent.setTextColor(holder.properties.leftChatContentFontColor)
            }
        }

        // user is null when the model has no system user, which hides the button.
        tvWelcome.visibility = if (user != null) View.VISIBLE else View.GONE
        tvWelcome.setOnClickListener { clicked ->
            sendWelcomeMessage(holder.item, model)
            SensorsDataAutoTrackHelper.trackViewOnClick(clicked)
        }
    }
}
