/*
 * Builds the chat screen's three child views lazily and wires them to a chat manager. setChatInfo
 * picks the manager, gives a fresh MessageListAdapter the manager's provider, and loads the newest
 * page. Scrolling up asks for the page before the oldest loaded IM message. The end of the first
 * load, successful or not, runs the handlers queued by invokeOnDataBindCompletion. Sends go
 * through the manager with a snapshot of the registered send callbacks, and exitChat drops
 * callbacks, handlers and the manager's chat state.
 */
package com.tencent.qcloud.tim.uikit.modules.chat

import android.content.Context
import android.util.AttributeSet
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputAwareLayout
import com.tencent.qcloud.tim.uikit.helper.findChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatDataNotifyListener
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatLoadCallback
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatSendCallback
import com.tencent.qcloud.tim.uikit.modules.chat.layout.ToolBarLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputPanelLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageNotify
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * The chat screen's body: tool bar, message list and input panel. setChatInfo opens the chat in its manager
 * ([GroupChatManager] for a [GroupInfo], else [C2CChatManager]), binds the list and loads the history.
 */
class ChatLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : InputAwareLayout(context, attrs, defStyleAttr) {

    /**
     * Null until ensureViews first runs; the three views are then created and added once.
     */
    private var views: Triple<ToolBarLayout, MessageLayout, InputPanelLayout>? = null

    val toolBarLayout: ToolBarLayout get() = ensureViews().first
    val messageLayout: MessageLayout get() = ensureViews().second
    val inputPanelLayout: InputPanelLayout get() = ensureViews().third

    var chatManager: ChatManagerKit? = null
        private set

    /** While true, nothing typed in the input panel is sent. */
    var disableSendMessage = false

    private var adapter: MessageListAdapter? = null
    private val sendCallbacks = mutableListOf<ChatSendCallback>()
    /**
     * Queued until the first load completes; emptied when they run or when the chat exits.
     */
    private val bindCompletionHandlers = mutableListOf<() -> Unit>()
    private var dataBound = false

    init {
        orientation = VERTICAL
    }

    private fun ensureViews(): Triple<ToolBarLayout, MessageLayout, InputPanelLayout> {
        views?.let { return it }
        val toolBar = ToolBarLayout(context)
        val messages = MessageLayout(context)
        val input = InputPanelLayout(context)
        // first, above the notice bar the layout file gives this layout (fragment_chat's noticeContainer)
        addView(toolBar, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(messages, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The chat body coordinates the soft keyboard with the input panel's emotion/extension area.
        input.initInputRootLayout(this)
        return Triple(toolBar, messages, input).also { views = it }
    }

    /**
     * Looked up from the view's context on first use, which is in setChatInfo.
     */
    private val chatContext: ChatContext by lazy { findChatContext(context) }

    fun setChatInfo(chatInfo: ChatInfo) {
        // Both managers are shared objects, and each holds one current chat, so a second initChat
        // of the same kind replaces the first.
        val manager: ChatManagerKit = if (chatInfo is GroupInfo) GroupChatManager else C2CChatManager
        chatManager = manager
        manager.initChat(chatInfo, chatContext)
        val listAdapter = MessageListAdapter(chatContext, messageLayout)
        adapter = listAdapter
        messageLayout.adapter = listAdapter
        listAdapter.setDataProvider(manager.currentChatProvider)
        // Reads chatManager when the user asks for more, so after exitChat it finds no manager and
        // loads nothing. The anchor is the first list item that has an IM message; entries without
        // one are skipped.
        messageLayout.setLoadMoreHandler { loadMessages(chatManager?.currentChatProvider?.dataSource?.firstOrNull { it.timMessage != null }) }
        loadMessages(null)
    }

    private fun loadMessages(lastMessage: MessageInfo?) {
        val manager = chatManager ?: return
        manager.loadChatMessages(lastMessage, object : ChatLoadCallback {
            // Success and failure both end the loading indicator and count as the first bind, so
            // queued handlers run even when history cannot be fetched.
            override fun onSuccess(data: Any?) {
                adapter?.notifyDataSourceChanged(MessageNotify.LoadFinish)
                onDataBound()
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                adapter?.notifyDataSourceChanged(MessageNotify.LoadFinish)
                onDataBound()
            }

            // Also fires right after onSuccess for a short last page, so LoadFinish can be sent
            // twice. This path never marks the data bound.
            override fun onLoadFully() {
                adapter?.notifyDataSourceChanged(MessageNotify.LoadFinish)
            }
        })
    }

    private fun onDataBound() {
        if (dataBound) return
        dataBound = true
        // Copied and cleared before running, so a handler that queues another block finds
        // dataBound true and runs it at once rather than changing the list mid-iteration.
        val handlers = bindCompletionHandlers.toList()
        bindCompletionHandlers.clear()
        handlers.forEach { it.invoke() }
    }

    /** Runs block once the first page of history is in the list (at once when it already is). */
    fun invokeOnDataBindCompletion(block: () -> Unit) {
        if (dataBound) block.invoke() else bindCompletionHandlers.add(block)
    }

    fun addChatSendCallback(callback: ChatSendCallback) {
        // Each callback is registered once; adding the same instance again is ignored.
        if (!sendCallbacks.contains(callback)) sendCallbacks.add(callback)
    }

    fun addChatDataNotifyListener(listener: ChatDataNotifyListener) {
        // Goes to the current adapter; before setChatInfo there is none and the listener is not
        // kept.
        adapter?.addChatDataNotifyListener(listener)
    }

    fun removeChatDataNotifyListener(listener: ChatDataNotifyListener) {
        adapter?.removeChatDataNotifyListener(listener)
    }

    fun sendMessage(message: MessageInfo, retry: Boolean) {
        if (disableSendMessage) return
        // A copy is handed over, so callbacks added or cleared later do not affect this send's
        // replies.
        chatManager?.sendMessage(message, retry, sendCallbacks.toList())
    }

    /** Puts a message into the list without sending it. */
    fun importMessage(message: MessageInfo) {
        chatManager?.currentChatProvider?.addMessage(message, false)
    }

    fun moveToEnd() {
        messageLayout.moveToEnd()
    }

    fun exitChat() {
        sendCallbacks.clear()
        bindCompletionHandlers.clear()
        // Clears the shared manager's conversation and provider. The views stay, and a later
        // setChatInfo can open a chat again.
        chatManager?.destroyChat()
        chatManager = null
        adapter = null
    }
}
