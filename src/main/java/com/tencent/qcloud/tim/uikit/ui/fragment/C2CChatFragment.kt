/*
 * Hosts a one-to-one chat screen built on a ChatLayout. onSetupView reads the ChatInfo argument,
 * finds the views, builds the helpers, wires the layout and listeners, and subscribes to new
 * messages under the chat id; onPerformExit undoes the subscription and drops the callbacks. Each
 * message passes through interceptMessage, which drops repeats of the latest message and sends
 * type 128 to CustomMessageDispatcher. New-message batches are reversed into a copy before that
 * dispatcher sees them.
 */
package com.tencent.qcloud.tim.uikit.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.prilanor.android.componentization.LazyApi
import com.prilanor.android.module.base.LocalFragmentBase
import com.tencent.imsdk.TIMMessage
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMMessageListener
import com.tencent.qcloud.tim.uikit.custom.CustomMessageDispatcher
import com.tencent.qcloud.tim.uikit.helper.C2CDetailHelper
import com.tencent.qcloud.tim.uikit.helper.ChatMessageLocator
import com.tencent.qcloud.tim.uikit.http.ChatApi
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManager
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.ChatNotify
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.handler.ChatItemClickHandler
import com.tencent.qcloud.tim.uikit.modules.chat.handler.ChatSendHandler
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatEventCallback
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatEventIntercept
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.MessageInterceptor
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.chatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.initMessageLayoutUIConfig
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isRepeatWithLatestMessage
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import java.util.ArrayList

class C2CChatFragment : LocalFragmentBase(), ChatContext, IMMessageListener,
    MessageInterceptor {
    override val chatApi: ChatApi by LazyApi(this, handler, ChatApi::class.java)
    /**
     * Holds each callback at most once, because addChatEventCallback checks before adding.
     * onPerformExit clears it.
     */
    override val chatEventCallbacks = mutableListOf<ChatEventCallback>()
    override var chatEventIntercept: ChatEventIntercept? = null
    override lateinit var chatLayout: ChatLayout
    override lateinit var chatMessageLocator: ChatMessageLocator
    override lateinit var noticeContainer: FrameLayout
    private lateinit var chatInfo: ChatInfo
    private lateinit var c2CDetailHelper: C2CDetailHelper
    private lateinit var customMessageDispatcher: CustomMessageDispatcher

    /**
     * [初始化私聊]
     */
    private fun initC2CChat() {
        chatLayout.apply {
            setChatInfo(chatInfo)
            // The layout's callbacks take this fragment as their ChatContext, so the lateinit
            // fields they may read must already be assigned.
            addChatSendCallback(ChatSendHandler(this@C2CChatFragment))
            initMessageLayoutUIConfig()
            // 设置消息渲染监听
            messageLayout.setCustomMessageDrawListener(customMessageDispatcher)
            // 设置点击类事件监听
            messageLayout.addOnItemClickListener(ChatItemClickHandler(this@C2CChatFragment))
        }
        // Safe call: if chatProvider is null, this fragment is not installed as the interceptor
        // and interceptMessage is not reached through it.
        chatProvider?.messageInterceptor = this
        // Only FIRST_LOAD detail notifications reach c2CDetailHelper. Every other ChatNotify value
        // is ignored.
        C2CChatManager.invokeOnC2CDetailNotify { detail, notify ->
            // 如果有用户详情通知
            when (notify) {
                // 如果是第一次加载
                ChatNotify.FIRST_LOAD -> c2CDetailHelper.handleC2CDetail(detail)
                // 其余情况不处理
                else -> {}
            }

        }
    }

    override fun addChatEventCallback(callback: ChatEventCallback) {
        // Adding the same callback twice leaves one entry, so a single removeChatEventCallback
        // removes it fully.
        if (!chatEventCallbacks.contains(callback))
            chatEventCallbacks.add(callback)
    }

    override fun bindLayout() = R.layout.fragment_chat

    /**
     * Returns null for a repeat. Type 128 returns whatever
     * customMessageDispatcher.interceptMessage gives, and any other type returns the message
     * unchanged.
     */
    override fun interceptMessage(message: MessageInfo): MessageInfo? {
        // 需要去除重复消息，这种情况一般是发消息时候出现
        if (isRepeatWithLatestMessage(message)) return  null
        // 需要拦截自定义消息，这种一般需要进行特殊的渲染显示，不能显示通用的
        return when (message.msgType) {
            128 -> customMessageDispatcher.interceptMessage(message)
            else -> message
        }
    }

    override fun onNewMessages(timMessages: MutableList<TIMMessage>) {
        // 将消息倒序排列
        val sortedMessages = ArrayList(timMessages)
        // Reverses a copy so the caller's list keeps its order. For example, [m1, m2, m3] is
        // dispatched as [m3, m2, m1].
        sortedMessages.reverse()
        // 自定义消息需要进行特殊处理
        customMessageDispatcher.dispatchNewMessages(sortedMessages)
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)
        // Exits the layout before the callbacks are cleared and the listener is removed.
        chatLayout.exitChat()
        // 释放回调内存
        chatEventIntercept = null
        // Together with the null above, this means no event reaches an old callback after exit.
        chatEventCallbacks.clear()
        // 移除新消息接收监听
        TUIKit.removeMessageListener(chatInfo.id, this)
    }

    override fun onPreload(context: Context, saved: Bundle?) {
        super.onPreload(context, saved)
        pendingFeatures(512)
    }

    override fun onSetupView(content: View, saved: Bundle?) {
        super.onSetupView(content, saved)
        // 从传入参数获取聊天数据
        chatInfo = getArgument("entity") as ChatInfo? ?: throw IllegalArgumentException("缺少聊天数据，无法初始化私聊")
        // The !! throws if the layout lacks this view, which stops setup early.
        noticeContainer = findViewById<FrameLayout>(R.id.noticeContainer)!!
        chatLayout = findViewById<ChatLayout>(R.id.chatLayout)!!
        chatMessageLocator = ChatMessageLocator(this)
        c2CDetailHelper = C2CDetailHelper(this)
        customMessageDispatcher = CustomMessageDispatcher(this)
        // Runs after the three helpers are built, because it passes customMessageDispatcher to the
        // layout and the detail callback uses c2CDetailHelper.
        initC2CChat()
        // 需要监听新消息通知
        TUIKit.addMessageListener(chatInfo.id, this)
    }

    /**
     * Removing a callback that is not in the list does nothing.
     */
    override fun removeChatEventCallback(callback: ChatEventCallback) {
        chatEventCallbacks.remove(callback)
    }

    companion object {
        /**
         * Stores the ChatInfo under "entity", the same key onSetupView reads. A fragment made
         * without it throws IllegalArgumentException there.
         */
        fun newInstance(chatInfo: ChatInfo): C2CChatFragment = C2CChatFragment().apply { putArgument("entity", chatInfo) }
    }
}
