/*
 * Shows a reminder tip with an optional action link, using the tips layout instead of a normal
 * bubble. The detail view appears only when the model has button text, and tapping it forwards the
 * whole RemindMsgModel to the chat event callbacks.
 */
package com.tencent.qcloud.tim.uikit.custom.item

import android.view.View
import android.widget.TextView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageViewItem
import com.tencent.qcloud.tim.uikit.custom.model.RemindMsgModel
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward
import kotlin.reflect.KClass

class RemindMsgViewItem(holder: MessageCustomHolder, data: CustomMessageData):
    CustomMessageViewItem<RemindMsgModel>(holder, data) {

    override fun bindLayout(): Int {
        return R.layout.message_adapter_content_tips
    }

    /**
     * It always returns true for this item type.
     */
    override fun isReplaceItem(): Boolean {
        return true
    }

    private val tvTips: TextView = view.findViewById(R.id.tvTips)
    private val tvDetail: TextView = view.findViewById(R.id.tvDetail)

    override val modelType: KClass<RemindMsgModel>
        get() = RemindMsgModel::class

    override fun onSetupView(model: RemindMsgModel) {
        // The base setup runs first, before the tip text is written.
        super.onSetupView(model)
        tvTips.text = model.remindMsg
        tvDetail.text = model.buttonText
        // An empty buttonText hides the action text completely (GONE, so it takes no space), yet
        // its click listener below is still attached.
        tvDetail.visibility = if (model.buttonText.isNotEmpty()) View.VISIBLE else View.GONE
        // The listener is on tvDetail alone, not on the whole content, and is replaced on each
        // bind.
        tvDetail.setOnClickListener {
            chatContext?.apply {
                if (!isNullOrUnavailable()) {
                    chatEventCallbacks.forEach { it.onForwardClick(ChatForward.RemindMsg(model)) }
                }
            }
        }
    }
}
