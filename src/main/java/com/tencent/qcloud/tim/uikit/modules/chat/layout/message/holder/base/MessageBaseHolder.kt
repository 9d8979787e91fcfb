/*
 * Base for chat message view holders: caches the adapter, context, chat context and shared layout
 * properties, and records which adapter row it shows. Subclasses call layoutViews on each bind to
 * store the position and hand the message to a locate-hint root view; getMessageInfo reads the
 * message back from the adapter by that position.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base

import android.content.Context
import android.view.View

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.tencent.qcloud.tim.uikit.helper.LocateHintRelativeLayout
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

import kotlin.jvm.JvmField

abstract class MessageBaseHolder(itemView: View, adapter: MessageListAdapter) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val adapter: MessageListAdapter
    @JvmField
    val rootView: View
    val context: Context
    /**
     * Starts at RecyclerView.NO_POSITION (-1) until the first bind; only layoutViews changes it.
     */
    var dataPosition: Int
        private set
    @JvmField
    var properties: MessageLayoutUI.Properties
    val chatContext: ChatContext
    private var locateHintView: LocateHintRelativeLayout? = null
    private var onItemClickListener: MessageLayout.OnItemClickListener? = null
    /**
     * Overrides must call super, or dataPosition goes stale and getMessageInfo returns the wrong
     * row or null.
     */
    @CallSuper
    open fun layoutViews(msg: MessageInfo, position: Int) {
        dataPosition = position
        locateHintView?.setCurrentMessage(msg)
    }

    fun setOnItemClickListener(onItemClickListener: MessageLayout.OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun getOnItemClickListener(): MessageLayout.OnItemClickListener? {
        return onItemClickListener
    }

    fun getMessageInfo(): MessageInfo? {
        val itemCount = adapter.itemCount
        // Covers both an unbound holder (-1) and a list that shrank since binding, e.g. position 5
        // with 5 items yields null.
        return if (dataPosition < 0 || itemCount <= dataPosition) {
            null
        } else adapter.getItem(dataPosition)
    }

    fun showLocateHintAnim() {
        locateHintView?.showLocateHintAnim()
    }

    init {
        this.adapter = adapter
        rootView = itemView
        context = itemView.context
        dataPosition = RecyclerView.NO_POSITION
        properties = MessageLayoutUI.Properties.getInstance()
        chatContext = adapter.chatContext
        // Only a LocateHintRelativeLayout root gets the locator; otherwise locateHintView stays
        // null and the hint calls do nothing.
        if (itemView is LocateHintRelativeLayout) {
            locateHintView = itemView
            itemView.setChatMessageLocator(chatContext.chatMessageLocator)
        }
    }
}
