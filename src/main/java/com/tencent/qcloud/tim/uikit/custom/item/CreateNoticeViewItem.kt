/*
 * Shows a notice message as plain text styled by the holder's chat properties, and can show the
 * notice's system user as the sender profile instead.
 */
package com.tencent.qcloud.tim.uikit.custom.item

import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageViewItem
import com.tencent.qcloud.tim.uikit.custom.model.CreateNoticeModel
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder

class CreateNoticeViewItem(holder: MessageCustomHolder, data: CustomMessageData) : CustomMessageViewItem<CreateNoticeModel>(holder, data) {

    override val modelType = CreateNoticeModel::class

    private val tvContent = view.findViewById<TextView>(R.id.tvContent)

    override fun bindLayout(): Int = R.layout.layout_custom_msg_content

    override fun onSetupView(model: CreateNoticeModel) {
        tvContent.text = model.content
        // A font size of zero means no override, so the layout's own text size is kept.
        if (holder.properties.chatContextFontSize != 0) {
            tvContent.textSize = holder.properties.chatContextFontSize.toFloat()
        }

        // Own messages take the right-side color and others take the left-side color; a zero color
        // in either case leaves the layout's color unchanged.
        if (holder.item.isSelf) {
            if (holder.properties.rightChatContentFontColor != 0) {
                tvContent.setTextColor(holder.properties.rightChatContentFontColor)
            }

        } else {
            if (holder.properties.leftChatContentFontColor != 0) {
                tvContent.setTextColor(holder.properties.leftChatContentFontColor)
            }
        }
        // Runs only when a system user is present, and a null avatar or name is passed as an empty
        // string.
        model.systemUser?.run {
            updateUserProfile(avatar ?: "", name ?: "")
        }
    }

}
