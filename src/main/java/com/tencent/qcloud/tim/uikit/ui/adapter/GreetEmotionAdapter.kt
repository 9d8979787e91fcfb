/*
 * Shows greeting emotions as thumbnails and sends the tapped one into the current chat. It reuses
 * the item_chat_emotion row layout; onItemUpdate forwards to updateView, which loads the
 * thumbnail. A tap builds a custom face message from the item's full image URL. Unlike the
 * per-category emotion list, taps here are not throttled or tracked, and the category passed to
 * the message builder is always 1.
 */
package com.tencent.qcloud.tim.uikit.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.R2
import com.tencent.qcloud.tim.uikit.helper.findChatContext
import com.tencent.qcloud.tim.uikit.model.MGreetEmotion
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.sendMessage
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

class GreetEmotionAdapter(
    component: ViewComponent
) : BaseListAdapter<MGreetEmotion, GreetEmotionAdapter.ViewHolder>(component) {

    private val glideLoader = ImageLoader2.with(component)
    /**
     * Looked up from the component at the first tap rather than when the adapter is built.
     */
    private val chatContext: ChatContext by lazy {
        findChatContext(component)
    }

    override fun onBindLayout(viewType: Int): Int = R.layout.item_chat_emotion

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view, host as ViewComponent)
    }

    override fun onItemUpdate(holder: ViewHolder?, item: MGreetEmotion?, position: Int) {
        super.onItemUpdate(holder, item, position)
        holder?.updateView()
    }

    inner class ViewHolder(
        itemView: View,
        component: ViewComponent
    ) : LocalRvHolderBase<MGreetEmotion>(itemView, component) {
        @BindView(R2.id.ivEmotion)
        public lateinit var ivEmotion: ImageView

        @OnClick(R2.id.ivEmotion)
        public fun sendCustomEmotionMessage() {
            // Every tap calls sendMessage directly, so repeated taps produce repeated calls.
            chatContext.sendMessage(
                MessageInfoUtil.buildCustomFaceMessage(
                    1,
                    getItem().imageUrl
                )
            )
        }

        @SuppressLint("CheckResult")
        public fun updateView() {
            // Both color arguments use bg_default_empty; the unused result of submit() is what the
            // CheckResult suppression covers.
            glideLoader.load(
                ivEmotion, getItem().thumbnailUrl,
                R.color.bg_default_empty,
                R.color.bg_default_empty
            ).submit()
        }

    }
}
