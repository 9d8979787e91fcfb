/*
 * Binds a custom message row by clearing what the last bind left behind and letting the list's
 * CustomMessageDrawListener draw into this holder through CustomMessageContainer. The listener
 * either puts a view in the bubble with addMessageContentView or replaces the whole content area
 * with addMessageItemView. replacedItemView remembers the latter so the next bind can take it out
 * and show the normal content again. View items stored by event type let the listener reuse its
 * views across binds of the same holder.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import android.view.ViewGroup
import com.tencent.qcloud.tim.uikit.custom.CustomMessageViewItem
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.CustomMessageContainer
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base.MessageContentHolder
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * 自定义消息 ViewHolder：内容由消息列表的 CustomMessageDrawListener 绘制，可替换气泡内容或整行
 */
class MessageCustomHolder(itemView: View, adapter: MessageListAdapter) : MessageContentHolder(itemView, adapter),
    CustomMessageContainer {

    /** View items by custom event type, made once per holder and reused with new data. */
    private val viewItems = mutableMapOf<String, CustomMessageViewItem<*>>()
    private var replacedItemView: View? = null

    override fun getVariableLayout(): Int = 0

    override fun initVariableViews() {}

    fun getViewItem(eventType: String): CustomMessageViewItem<*>? = viewItems[eventType]

    fun addViewItem(eventType: String, item: CustomMessageViewItem<*>) {
        viewItems[eventType] = item
    }

    /** Drops the item of this type; with clear, its view leaves the row too. */
    fun removeViewItem(eventType: String, clear: Boolean) {
        // An event type with no stored item is ignored.
        val item = viewItems.remove(eventType) ?: return
        if (clear) {
            (item.view.parent as? ViewGroup)?.removeView(item.view)
        }
    }

    override fun layoutVariableViews(msg: MessageInfo, position: Int) {
        // Holders are reused for other messages, so the last whole-row replacement is undone and
        // the bubble emptied before drawing.
        replacedItemView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        replacedItemView = null
        msgContentRoot.visibility = View.VISIBLE
        msgContentBubble.removeAllViews()
        // With no draw listener set, the row shows an empty bubble.
        adapter.messageLayout.customMessageDrawListener?.onDraw(this)
    }

    override fun addMessageItemView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        // The view is first detached from any parent, since a view can have only one; the normal
        // content is hidden and the view appended to the row's root.
        msgContentRoot.visibility = View.GONE
        (rootView as? ViewGroup)?.addView(view)
        replacedItemView = view
    }

    override fun addMessageContentView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        // The bubble holds one content view at a time, so a second call replaces the first.
        msgContentBubble.removeAllViews()
        msgContentBubble.addView(view)
    }
}
