/*
 * Shows a submitted-work chat message as a cover image and a caption under a fixed label, and
 * turns a tap on the bubble into a forward event. The label is set once in init because it never
 * depends on the message. onSetupView fills the caption and cover for each model and replaces the
 * click listener.
 */
package com.tencent.qcloud.tim.uikit.custom.item

import android.widget.ImageView
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageViewItem
import com.tencent.qcloud.tim.uikit.custom.model.CommitWorkModel
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward

class CommitWorkViewItem(holder: MessageCustomHolder, data: CustomMessageData) :
    CustomMessageViewItem<CommitWorkModel>(holder, data) {

    override val modelType = CommitWorkModel::class

    private val ivCover = view.findViewById<ImageView>(R.id.ivCover)
    private val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
    private val tvMore = view.findViewById<TextView>(R.id.tvMore)

    init {
        tvMore.text = "来自群作业"
        // The ARGB literal exceeds Int range, so Kotlin types it as Long, and toInt is needed to
        // pass it as a color.
        tvMore.setTextColor(0xFF31B43E.toInt())
    }

    override fun bindLayout(): Int = R.layout.layout_custom_msg_play_horizontal

    override fun onSetupView(model: CommitWorkModel) {
        // ifEmpty only replaces a zero-length brief, so a brief made of spaces is shown as it is.
        tvTitle.text = model.brief.ifEmpty { "我提交了一个作业，快来看看吧～" }
        holder.adapter.imageLoader.load(ivCover, model.imageUrl, R.mipmap.icon_default_image_ver, R.mipmap.icon_default_image_ver).submit()
        // The chat context is read when the bubble is tapped, not at setup, and every registered
        // callback gets a CommitWork forward that wraps this model.
        holder.contentClickListener = { _ ->
            val chatContext = holder.chatContext
            if (!chatContext.isNullOrUnavailable()) {
                for (ci in chatContext.chatEventCallbacks) {
                    ci.onForwardClick(ChatForward.CommitWork(model))
                }
            }
        }
        holder.msgContentBubble.background = holder.leftBubbleDrawable
    }

}
