/*
 * Shows a create-work chat message as a title and body text, and forwards a tap on the bubble as a
 * CreateWork event that carries the model. Each onSetupView call rebinds both texts and replaces
 * the click listener.
 */
package com.tencent.qcloud.tim.uikit.custom.item

import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageViewItem
import com.tencent.qcloud.tim.uikit.custom.model.CreateWorkModel
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward

class CreateWorkViewItem(holder: MessageCustomHolder, data: CustomMessageData) : CustomMessageViewItem<CreateWorkModel>(holder, data) {

    override val modelType = CreateWorkModel::class

    private val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
    private val tvContent = view.findViewById<TextView>(R.id.tvContent)

    override fun bindLayout(): Int = R.layout.layout_custom_msg_create_work

    override fun onSetupView(model: CreateWorkModel) {
        tvTitle.text = model.title
        tvContent.text = model.content
        holder.contentClickListener = { _ ->
            val context = chatContext
            if (!context.isNullOrUnavailable()) {
                for (ci in context.chatEventCallbacks) {
                    ci.onForwardClick(ChatForward.CreateWork(model))
                }
            }
        }

        // The left bubble is used whoever sent the message.
        holder.msgContentBubble.background = holder.leftBubbleDrawable
    }

}
