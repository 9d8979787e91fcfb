/*
 * Builds the view holder for a chat list row from its view type. The header type -99 and any type
 * of 256 or more each get their own layout. Every other type shares the content layout, which is
 * inflated first and then wrapped by the holder chosen for that type code.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prilanor.android.app.core.ViewComponent
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageAudioHolder
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageEmotionHolder
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageHeaderHolder
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageImageHolder
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageNotSupportHolder
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTipsHolder
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageVideoHolder
import kotlin.jvm.JvmStatic

/**
 * 聊天界面消息 ViewHolder 的工厂类
 *
 */
object MessageHolderFactory {
    /**
     * 获取消息 ViewHolder
     *
     */
    @JvmStatic
    fun getInstance(component: ViewComponent, parent: ViewGroup, adapter: MessageListAdapter, viewType: Int): MessageBaseHolder {
        val mInflater = LayoutInflater.from(component.appContext)
        // Checked in this order, so -99 never reaches the content branch, and 256 or 300 both
        // yield a tips holder.
        return if (viewType == -99) {
            MessageHeaderHolder(mInflater.inflate(R.layout.message_adapter_content_header, parent, false), adapter)
        } else if (viewType >= 256) {
            MessageTipsHolder(mInflater.inflate(R.layout.message_adapter_item_empty, parent, false), adapter)
        } else {
            // Inflated with attachToRoot false, since the list attaches row views itself.
            val variableView = mInflater.inflate(R.layout.message_adapter_item_content, parent, false)
            // Codes not listed here, such as 16 or 200, fall through to MessageNotSupportHolder
            // rather than failing.
            when (viewType) {
                0 -> MessageTextHolder(variableView, adapter)
                32 -> MessageImageHolder(variableView, adapter)
                48 -> MessageAudioHolder(variableView, adapter)
                64 -> MessageVideoHolder(variableView, adapter)
                128 -> MessageCustomHolder(variableView, adapter)
                112 -> MessageEmotionHolder(variableView, adapter)
                else -> MessageNotSupportHolder(variableView, adapter)
            }
        }
    }
}
