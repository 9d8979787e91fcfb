/*
 * Holds the optional loading view of the list's header row and switches it between VISIBLE and
 * GONE when setLoadingStatus is called.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base.MessageBaseHolder

/**
 * 列表头部：加载更早消息时显示加载中
 */
class MessageHeaderHolder(itemView: View, adapter: MessageListAdapter) : MessageBaseHolder(itemView, adapter) {
    /**
     * Nullable because findViewById returns null when the layout has no R.id.message_loading;
     * setLoadingStatus then does nothing.
     */
    private val loadingView: View? = itemView.findViewById(R.id.message_loading)

    fun setLoadingStatus(loading: Boolean) {
        loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
