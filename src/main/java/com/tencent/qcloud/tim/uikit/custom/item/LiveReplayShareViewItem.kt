/*
 * Shows a live-replay share message as a vertical card, with the title and cover taken from a
 * LiveReplayShareModel. Tapping the bubble forwards that model to each registered chat event
 * callback. The views are looked up once when the item is built, and onSetupView fills them for
 * the model it receives.
 */
package com.tencent.qcloud.tim.uikit.custom.item

import android.widget.ImageView
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageViewItem
import com.tencent.qcloud.tim.uikit.custom.model.LiveReplayShareModel
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward
import kotlin.reflect.KClass

class LiveReplayShareViewItem(holder: MessageCustomHolder, data: CustomMessageData):
    CustomMessageViewItem<LiveReplayShareModel>(holder, data) {
    override val modelType: KClass<LiveReplayShareModel>
        get() = LiveReplayShareModel::class

    override fun bindLayout(): Int {
        return R.layout.layout_custom_msg_play_vertical
    }

    private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    private val ivCover: ImageView = view.findViewById(R.id.ivCover)

    override fun onSetupView(model: LiveReplayShareModel) {
        tvTitle.text = model.title
        // The same default vertical image is passed for both fallback arguments, and submit() ends
        // the chained load request.
        holder.adapter.imageLoader
            .load(ivCover, model.imageUrl, R.mipmap.icon_default_image_ver, R.mipmap.icon_default_image_ver)
            .submit()
        holder.setContentClickListener {
            // The click does nothing when chatContext is null or reports itself unavailable.
            holder.chatContext?.apply {
                if (!isNullOrUnavailable()) {
                    chatEventCallbacks.forEach { it.onForwardClick(ChatForward.LiveReplay(model)) }
                }
            }
        }
        // The left-side bubble is used even for messages sent by the current user, because isSelf
        // is never checked here.
        holder.msgContentBubble.background = holder.leftBubbleDrawable
    }
}
