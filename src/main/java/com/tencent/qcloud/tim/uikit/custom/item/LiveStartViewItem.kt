/*
 * Shows a live-start message as a vertical card with the title and cover from a LiveStartModel. A
 * tap on the bubble sends a LiveRoom forward, built from the model's liveId and linkUrl, to each
 * chat event callback. The views are found once at construction and filled in onSetupView.
 */
package com.tencent.qcloud.tim.uikit.custom.item

import android.widget.ImageView
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageViewItem
import com.tencent.qcloud.tim.uikit.custom.model.LiveStartModel
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward
import kotlin.reflect.KClass

class LiveStartViewItem(holder: MessageCustomHolder, data: CustomMessageData):
    CustomMessageViewItem<LiveStartModel>(holder, data) {

    override fun bindLayout(): Int {
        return R.layout.layout_custom_msg_play_vertical
    }

    override val modelType: KClass<LiveStartModel>
        get() = LiveStartModel::class
    private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    private val ivCover: ImageView = view.findViewById(R.id.ivCover)

    override fun onSetupView(model: LiveStartModel) {
        tvTitle.text = model.title
        // Both fallback arguments use the default vertical image, and submit() closes the chained
        // request.
        holder.adapter.imageLoader
            .load(ivCover, model.imageUrl, R.mipmap.icon_default_image_ver, R.mipmap.icon_default_image_ver)
            .submit()
        holder.setContentClickListener {
            // The event is skipped when chatContext is null or isNullOrUnavailable() returns true.
            holder.chatContext?.apply {
                if (!isNullOrUnavailable()) {
                    // A separate LiveRoom value is built for each callback, from the liveId and
                    // linkUrl captured in this bind.
                    chatEventCallbacks.forEach { it.onForwardClick(ChatForward.LiveRoom(model.liveId, model.linkUrl)) }
                }
            }
        }
        holder.msgContentBubble.background = holder.leftBubbleDrawable
    }
}
