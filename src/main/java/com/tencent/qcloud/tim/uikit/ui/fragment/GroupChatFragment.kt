/*
 * Runs a group chat screen for the GroupInfo passed in as the "entity" argument. onSetupView binds
 * the views and builds the helpers, then initGroupChat wires the send, click and plugin handlers
 * onto the ChatLayout, and finally the fragment registers as the message listener for that group
 * id. Messages the provider shows go through interceptMessage, which drops duplicates, flags the
 * owner and routes one custom type to the dispatcher. Raw incoming batches reach onNewMessages.
 * Every lateinit field is set in onSetupView, so nothing may touch them earlier, and onPerformExit
 * undoes the listener registration and clears the callbacks.
 */
package com.tencent.qcloud.tim.uikit.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.prilanor.android.module.base.LocalFragmentBase
import com.tencent.imsdk.TIMMessage
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMMessageListener
import com.tencent.qcloud.tim.uikit.custom.CustomMessageDispatcher
import com.tencent.qcloud.tim.uikit.helper.ChatMessageLocator
import com.tencent.qcloud.tim.uikit.helper.GroupDetailHelper
import com.tencent.qcloud.tim.uikit.http.ChatApi
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.ChatNotify
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManager
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatEventCallback
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatEventIntercept
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.MessageInterceptor
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.chatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.initMessageLayoutUIConfig
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isRepeatWithLatestMessage
import com.tencent.qcloud.tim.uikit.modules.chat.layout.LiveNoticeLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputPanelState
import com.tencent.qcloud.tim.uikit.modules.group.handler.GroupChatItemClickHandler
import com.tencent.qcloud.tim.uikit.modules.group.handler.GroupChatPluginEventHandler
import com.tencent.qcloud.tim.uikit.modules.group.handler.GroupChatSendEventHandler
import com.tencent.qcloud.tim.uikit.modules.group.handler.GroupChatSendHandler
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.groupChatProvider
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.prilanor.android.componentization.LazyApi

class GroupChatFragment : LocalFragmentBase(), GroupChatContext, IMMessageListener, MessageInterceptor {
    private lateinit var groupInfo: GroupInfo
    override lateinit var noticeContainer: FrameLayout
    override lateinit var chatLayout: ChatLayout
    /**
     * Resolved through LazyApi on first access rather than when the fragment is constructed.
     */
    override val chatApi: ChatApi by LazyApi(this, handler, ChatApi::class.java)

    private var mLiveNoticeLayout: LiveNoticeLayout? = null
    private lateinit var groupDetailHelper: GroupDetailHelper
    private lateinit var customMessageDispatcher: CustomMessageDispatcher
    override var chatEventIntercept: ChatEventIntercept? = null
    override val chatEventCallbacks = arrayListOf<ChatEventCallback>()
    /**
     * Builds the notice layout on first access and adds it to noticeContainer once; later reads
     * return the same view. Reading it before onSetupView has set noticeContainer throws
     * UninitializedPropertyAccessException.
     */
    override val liveNoticeLayout: LiveNoticeLayout
        get() {
            if (mLiveNoticeLayout == null) {
                mLiveNoticeLayout = LiveNoticeLayout(theActivity)
                noticeContainer.addView(mLiveNoticeLayout)
            }
            return mLiveNoticeLayout!!
        }

    /**
     * Ignores a callback that is already registered, so the list never holds the same callback
     * twice.
     */
    override fun addChatEventCallback(callback: ChatEventCallback) {
        if (!chatEventCallbacks.contains(callback)) {
            chatEventCallbacks.add(callback)
        }
    }

    override fun removeChatEventCallback(callback: ChatEventCallback) {
        chatEventCallbacks.remove(callback)
    }

    override lateinit var chatMessageLocator: ChatMessageLocator

    override fun bindLayout(): Int {
        return R.layout.fragment_chat
    }

    override fun onPreload(context: Context, saved: Bundle?) {
        super.onPreload(context, saved)

        pendingFeatures(512)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // A missing argument throws before any view is bound, so the fragment must be created
        // through newInstance, which stores this key.
        val entity = getArgument<GroupInfo>("entity")

        if (entity == null) {
            throw IllegalArgumentException("缺少聊天数据，无法初始化群聊")
        }

        groupInfo = entity

        // The !! throws a NullPointerException if the bound layout lacks these ids.
        noticeContainer = findViewById<FrameLayout>(R.id.noticeContainer)!!
        chatLayout = findViewById<ChatLayout>(R.id.chatLayout)!!

        // These helpers must exist before initGroupChat runs, because it hands
        // customMessageDispatcher to the message layout and later reads groupDetailHelper.
        this.chatMessageLocator = ChatMessageLocator(this)
        this.groupDetailHelper = GroupDetailHelper(this) // 群详情

        this.customMessageDispatcher = CustomMessageDispatcher(this)

        initGroupChat()

        // Registered last, once the interceptor and dispatcher are ready. The same group id is
        // used for removal in onPerformExit.
        TUIKit.addMessageListener(this.groupInfo.id, this)
    }

    private fun initGroupChat() {
        // Sets the chat info first and then attaches the handlers. The protocol notice is added
        // only once data binding completes, so it is appended after the loaded history. The
        // fragment is also installed as the group provider's message interceptor.
        with(chatLayout) {
            setChatInfo(groupInfo)
            addChatSendCallback(GroupChatSendHandler(this@GroupChatFragment))
            // 发送事件
            addChatSendCallback(GroupChatSendEventHandler(this@GroupChatFragment))

            // 配置消息列表UI
            this@GroupChatFragment.initMessageLayoutUIConfig()
            // 自定义消息事件回调处理
            messageLayout.setCustomMessageDrawListener(customMessageDispatcher)
            // 消息点击事件
            messageLayout.addOnItemClickListener(GroupChatItemClickHandler(this@GroupChatFragment))
            // 输入面板状态
            inputPanelLayout.state = InputPanelState.VOICE
            // 输入面板插件点击
            inputPanelLayout.addInputPanelStateListener(
                GroupChatPluginEventHandler(
                    this@GroupChatFragment
                )
            )
            // 加载完成
            invokeOnDataBindCompletion {
                // 加入群公约
                addGroupProtocolMessage()
            }
            // 注册消息拦截器
            this@GroupChatFragment.groupChatProvider?.messageInterceptor = this@GroupChatFragment
        }

        // 群详情通知
        GroupChatManager.invokeOnGroupDetailNotify { detail, notify ->
            when (notify) {
                // Only the first-load notification is acted on; every other notify value is
                // ignored.
                ChatNotify.FIRST_LOAD -> {
                    groupDetailHelper.handleGroupDetail(detail)
                }
                else -> {
                }
            }
        }
    }

    // 加入群公约
    private fun addGroupProtocolMessage() {
        // Builds the community-reporting notice locally as a message, so it is never sent and
        // exists only in this screen's list.
        val messageInfo = MessageInfo().apply {
            msgType = 256
            extra = "如遇到发布恶意辱骂、色情骚扰、虚假广告信息的用户请及时举报，守护我们共同的社区。"
        }
        this@GroupChatFragment.chatProvider?.addMessage(messageInfo, true, false)
        // Scrolls to the end so the notice that was just appended is visible.
        chatLayout.messageLayout.moveToEnd()
    }

    /**
     * Only delegates; the chat teardown lives in onPerformExit.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returning null drops the message. The duplicate check runs first so repeats are never
     * flagged or dispatched. The owner flag is set when the sender equals groupInfo.owner, and
     * type 128 is replaced by whatever the dispatcher returns, which may itself be null.
     */
    override fun interceptMessage(message: MessageInfo): MessageInfo? {
        // 过滤重复消息
        if (isRepeatWithLatestMessage(message)) {
            return null
        }

        if (message.fromUser == groupInfo.owner) {
            message.isOwner = true
        }

        return if (message.msgType == 128) {
            customMessageDispatcher.interceptMessage(message)
        } else message
    }

    override fun onNewMessages(timMessages: MutableList<TIMMessage>) {
        // Copies the batch so the caller's list is left unchanged, then reverses it; for example
        // [a, b, c] reaches the dispatcher as [c, b, a].
        val list = ArrayList(timMessages)
        list.reverse()
        customMessageDispatcher.dispatchNewMessages(list)
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)

        // Exits the chat, then drops the intercept and callbacks so the handlers stop holding
        // references after exit.
        chatLayout.exitChat()
        chatEventIntercept = null
        chatEventCallbacks.clear()

        TUIKit.removeMessageListener(groupInfo.id, this)
    }

    companion object {
        /**
         * Stores the group under "entity", the key onSetupView requires.
         */
        fun newInstance(groupInfo: GroupInfo): GroupChatFragment {
            val fragment = GroupChatFragment()
            fragment.putArgument("entity", groupInfo)
            return fragment
        }
    }
}
