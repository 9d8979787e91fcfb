/*
 * Shows a course-share chat message as a title over a vertical cover image, and forwards a tap on
 * the bubble as a course-detail event. onSetupView binds the title and cover from the model and
 * installs a new click listener that replaces any earlier one.
 */
package com.tencent.qcloud.tim.uikit.custom.item

import android.widget.ImageView
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageViewItem
import com.tencent.qcloud.tim.uikit.custom.model.CourseShareModel
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward

class CourseShareViewItem(holder: MessageCustomHolder, data: CustomMessageData) :
    CustomMessageViewItem<CourseShareModel>(holder, data) {

    override val modelType = CourseShareModel::class

    private val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
    private val ivCover = view.findViewById<ImageView>(R.id.ivCover)

    override fun bindLayout(): Int = R.layout.layout_custom_msg_play_vertical

    override fun onSetupView(model: CourseShareModel) {
        tvTitle.text = model.title
        // The same default drawable is passed for both fallback arguments of the load call.
        holder.adapter.imageLoader.load(ivCover, model.imageUrl, R.mipmap.icon_default_image_ver, R.mipmap.icon_default_image_ver).submit()
        holder.contentClickListener = { _ ->
            val chatContext = holder.chatContext
            if (!chatContext.isNullOrUnavailable()) {
                for (ci in chatContext.chatEventCallbacks) {
                    ci.onForwardClick(ChatForward.CourseDetail(model))
                }
            }
        }
        // The left bubble drawable is applied whoever sent the message, so this card looks the
        // same on both sides.
        holder.msgContentBubble.background = holder.leftBubbleDrawable
    }

}
