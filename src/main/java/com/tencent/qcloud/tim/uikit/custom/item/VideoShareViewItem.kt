/*
 * Shows a video share message as a horizontal card, with the cover and title from a
 * VideoShareModel and a fixed label. Tapping the bubble forwards the model as a VideoDetail to
 * each chat event callback.
 */
package com.tencent.qcloud.tim.uikit.custom.item

import android.widget.ImageView
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageViewItem
import com.tencent.qcloud.tim.uikit.custom.model.VideoShareModel
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward
import kotlin.reflect.KClass

class VideoShareViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<VideoShareModel>(holder, data) {
    override val modelType: KClass<VideoShareModel>
        get() = VideoShareModel::class

    override fun bindLayout(): Int {
        return R.layout.layout_custom_msg_play_horizontal
    }

    private val ivCover: ImageView = view.findViewById(R.id.ivCover)
    private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    private val tvMore: TextView = view.findViewById(R.id.tvMore)

    /**
     * The label never depends on the model, so it is set once at construction and not on every
     * bind.
     */
    init {
        tvMore.text = "视频分享"
    }

    override fun onSetupView(model: VideoShareModel) {
        tvTitle.text = model.title
        // The default vertical image is passed for both fallback arguments, even though the card
        // layout is horizontal.
        holder.adapter.imageLoader
            .load(ivCover, model.imageUrl, R.mipmap.icon_default_image_ver, R.mipmap.icon_default_image_ver)
            .submit()
        holder.setContentClickListener {
            // Nothing is sent when chatContext is null or unavailable. Otherwise each callback
            // gets its own VideoDetail that wraps this model.
            holder.chatContext?.apply {
                if (!isNullOrUnavailable()) {
                    chatEventCallbacks.forEach { it.onForwardClick(ChatForward.VideoDetail(model)) }
                }
            }
        }
        // The left bubble is applied whether or not the message is the user's own.
        holder.msgContentBubble.background = holder.leftBubbleDrawable
    }
}
