/*
 * Shows one category's custom emotions as a list of thumbnails and sends the tapped one as a chat
 * message. Each row is bound by the inner ViewHolder: onItemUpdate forwards to updateView, which
 * loads the thumbnail through the shared image loader. A tap on the image builds a custom face
 * message from the adapter's categoryId and the item's full image URL. One throttle and one lazily
 * found chat context are shared by all rows, so rapid taps on different items are limited
 * together.
 */
package com.tencent.qcloud.tim.uikit.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.prilanor.android.glide.ImageLoader2
import app.gesture.ClickThrottle
import com.prilanor.android.view.recycler.BaseListAdapter
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.R2
import com.tencent.qcloud.tim.uikit.helper.findChatContext
import com.tencent.qcloud.tim.uikit.model.MChatFace
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.sendMessage
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.track.IMEventHelper

public class ChatEmotionListAdapter(
    component: ViewComponent,
    private val categoryId: Int
) : BaseListAdapter<MChatFace, ChatEmotionListAdapter.ViewHolder>(component) {

    companion object {
        /**
         * 2 * 1000L evaluates to 2000 as a Long, and it is the interval given to the throttle
         * below.
         */
        private const val SEND_CUSTOM_MSG_INTERVAL = 2 * 1000L
    }

    private val glideLoader = ImageLoader2.with(component)
    /**
     * Resolved from the component on first use, so the lookup happens at the first tap rather than
     * at construction.
     */
    private val chatContext: ChatContext by lazy {
        findChatContext(component)
    }
    // Throttles how often a custom emotion message can be sent
    private val emotionMotionFilter: ClickThrottle by lazy {
        ClickThrottle(SEND_CUSTOM_MSG_INTERVAL)
    }

    override fun onBindLayout(viewType: Int): Int = R.layout.item_chat_emotion

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view, host as ViewComponent)
    }

    override fun onItemUpdate(holder: ViewHolder?, item: MChatFace?, position: Int) {
        super.onItemUpdate(holder, item, position)
        holder?.updateView()
    }

    public inner class ViewHolder(
        itemView: View,
        component: ViewComponent
    ) : LocalRvHolderBase<MChatFace>(itemView, component) {
        @BindView(R2.id.ivEmotion)
        public lateinit var ivEmotion: ImageView

        @OnClick(R2.id.ivEmotion)
        public fun sendCustomEmotionMessage() {
            // When the throttle rejects the tap, nothing is built, tracked or sent.
            if (!emotionMotionFilter.checkInterval()) {
                return
            }
            // The message carries the full imageUrl, while rows display thumbnailUrl.
            val info = MessageInfoUtil.buildCustomFaceMessage(categoryId, getItem().imageUrl)
            IMEventHelper.registerAndTrackEmojiEvent(component, getItem().id)
            chatContext.sendMessage(info)
        }

        @SuppressLint("CheckResult")
        public fun updateView() {
            glideLoader.load(
                ivEmotion, getItem().thumbnailUrl,
                R.color.bg_default_empty,
                R.color.bg_default_empty
            ).submit()
        }

    }
}
