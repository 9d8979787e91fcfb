/*
 * Scrolls the chat message list to a message identified by its seq and plays a locate hint
 * animation on its row. locateMessage first searches the adapter's loaded data. If the message is
 * not there, it pages earlier messages from the conversation in a coroutine behind a delayed
 * loading indicator, adds them to the provider, then scrolls. Seqs waiting for their hint are kept
 * in locateHintSeqList, and ScrollLocateHintHandler replays the animation on fully visible rows
 * after each scroll or data bind while that list is non-empty. completeLocateHint clears a seq and
 * notifies handlers registered through invokeOnLocateCompletion.
 */
package com.tencent.qcloud.tim.uikit.helper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMMessage
import com.tencent.qcloud.tim.uikit.extension.getLocalMessageSuspend
import com.tencent.qcloud.tim.uikit.extension.getMessageSuspend
import com.tencent.qcloud.tim.uikit.extension.reverseToMessageInfoList
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.Disposable
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.chatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base.MessageBaseHolder
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils
import app.view.common.helper.ViewLoadingUtils
import app.coroutine.launch

class ChatMessageLocator(private val chatContext: ChatContext) {

    private val messageLayout = chatContext.chatLayout.messageLayout

    /**
     * Callbacks notified by completeLocateHint; they are added and removed only through
     * LocateCompletionDisposable.
     */
    private val locateCompletionHandlers = arrayListOf<(messageSeq: Long) -> Unit>()

    /**
     * Seqs whose hint animation is still pending, kept without duplicates by addLocateHint.
     */
    private val locateHintSeqList = arrayListOf<Long>()

    private val scrollLocateHintHandler = ScrollLocateHintHandler()

    /**
     * The same handler object serves as scroll listener and, through its invoke(), as data-bind
     * completion callback, so hints are retried after both scrolling and rebinding.
     */
    init {
        messageLayout.addOnScrollListener(scrollLocateHintHandler)
        chatContext.chatLayout.invokeOnDataBindCompletion(scrollLocateHintHandler)
    }

    /**
     * Returns true only when the seq left the hint list during the pass over visible rows;
     * otherwise the seq is removed again so no hint stays pending.
     */
    fun tryToShowLocateHintAnim(messageSeq: Long): Boolean {
        return scrollLocateHintHandler.tryToShowLocateHintAnim(messageSeq)
    }

    /**
     * The seq is recorded as pending before scrolling, so later scroll or bind callbacks can still
     * animate the row. A row already inside the visible range is animated directly rather than
     * waiting for a scroll event.
     */
    private fun MessageListAdapter.moveToLocatePosition(locatePosition: Int) {
        val targetMessageInfo = dataSource[locatePosition]
        addLocateHint(targetMessageInfo.timMessage.seq)
        val messageLayout = chatContext.chatLayout.messageLayout
        val messageVisibleRange = messageLayout.messageVisibleRange
        val isInVisibleRange = messageVisibleRange != null
                && messageVisibleRange.firstPosition <= locatePosition
                && messageVisibleRange.lastPosition >= locatePosition
        messageLayout.smoothScrollToPosition(locatePosition)
        if (isInVisibleRange) {
            val holder = messageLayout.findViewHolderForAdapterPosition(locatePosition)
            (holder as? MessageBaseHolder)?.showLocateHintAnim()
        }
    }

    fun locateMessage(messageSeq: Long) {
        val chatProvider = chatContext.chatProvider ?: return
        val adapter = chatProvider.adapter ?: return
        // indexOfLast means that, with duplicate seqs, the entry nearest the end of the data
        // source is chosen.
        val locatePosition = adapter.dataSource.indexOfLast { it.timMessage?.seq == messageSeq }
        if (locatePosition != -1) {
            adapter.moveToLocatePosition(locatePosition)
        } else {
            val chatManager = chatContext.chatLayout.chatManager ?: return
            val currentConversation = chatManager.currentConversation ?: return
            // The first data-source entry that carries a TIMMessage is the anchor for paging; with
            // no such entry nothing is located.
            val lastTIMMessage = adapter.dataSource.firstNotNullOfOrNull { it.timMessage }
                ?: return
            // The token pairs with hideLoading in invokeOnCompletion, so the indicator is hidden
            // whether the job succeeds or fails, for example on the check failures in
            // getMessageByLoopLocate.
            val token = ViewLoadingUtils.showLoadingDelayedWithDefault(chatContext, 600)
            val job = chatContext.launch {
                val messages = currentConversation.getMessageByLoopLocate(
                        messageSeq,
                        lastTIMMessage
                    ).reverseToMessageInfoList(
                    chatManager.isGroup
                )
                chatProvider.addMessages(messages, true, false)
                // Loaded messages are passed on for status retry before the scroll, so rows
                // reflect resent state.
                chatManager.retrySendingStatusMessage(messages)
                // The index is searched within the loaded batch; if the target is absent, no
                // scroll happens.
                val locatePosition = messages.indexOfLast { it.timMessage?.seq == messageSeq }
                if (locatePosition != -1) {
                    adapter.moveToLocatePosition(locatePosition)
                }
            }
            job.invokeOnCompletion {
                ViewLoadingUtils.hideLoading(chatContext, token)
            }
        }
    }

    /**
     * Calls onLocate only when the seq is already in the loaded data; otherwise nothing happens.
     */
    private fun locateMessageByDataSource(
        messageSeq: Long,
        adapter: MessageListAdapter,
        onLocate: (locatePosition: Int) -> Unit
    ) {
        val locatePosition = adapter.dataSource.indexOfLast {
            it.timMessage?.seq == messageSeq
        }
        if (locatePosition != -1) {
            onLocate(locatePosition)
        }
    }

    /**
     * Same loading flow as the fallback branch of locateMessage, but it reports the position
     * through onLocate. If the manager, conversation or anchor is missing, it returns without
     * showing anything.
     */
    private fun locateMessageByLoadData(
        messageSeq: Long,
        chatProvider: ChatProvider,
        adapter: MessageListAdapter,
        onLocate: (locatePosition: Int) -> Unit
    ) {
        val chatManager = chatContext.chatLayout.chatManager
        val currentConversation = chatManager?.currentConversation
        val lastTIMMessage = adapter.dataSource.firstNotNullOfOrNull { it.timMessage }
        if (chatManager != null
            && currentConversation != null
            && lastTIMMessage != null
        ) {
            val token = ViewLoadingUtils.showLoadingDelayedWithDefault(chatContext, 600)
            val job = chatContext.launch {
                val messages = currentConversation.getMessageByLoopLocate(
                        messageSeq,
                        lastTIMMessage
                    ).reverseToMessageInfoList(
                    chatManager.isGroup
                )
                chatProvider.addMessages(messages, true, false)
                chatManager.retrySendingStatusMessage(messages)
                val locatePosition = messages.indexOfLast { it.timMessage?.seq == messageSeq }
                if (locatePosition != -1) {
                    onLocate(locatePosition)
                }
            }
            job.invokeOnCompletion {
                ViewLoadingUtils.hideLoading(chatContext, token)
            }
        }
    }

    // Pages back from lastTIMMsg in batches of LOAD_MAX_COUNT, at most LOAD_MAX_TIMES times,
    // until the message with the given seq is found.
    suspend fun TIMConversation.getMessageByLoopLocate(
        messageSeq: Long,
        lastTIMMsg: TIMMessage?
    ): List<TIMMessage> {
        val messageList = arrayListOf<TIMMessage>()
        var curCount = 0
        var localTIMMessage = lastTIMMsg
        // With a count of 100 and a limit of 2, at most 200 messages are fetched. A full batch of
        // 100 without the target continues from that batch's last message, while a shorter batch
        // means no more history and ends the loop.
        while (localTIMMessage != null && curCount < LOAD_MAX_TIMES) {
            // The server is queried while the IM SDK is connected; otherwise only the local store
            // is read.
            val messages = if (NetWorkUtils.sIMSDKConnected) {
                getMessageSuspend(LOAD_MAX_COUNT, localTIMMessage)
            } else {
                getLocalMessageSuspend(LOAD_MAX_COUNT, localTIMMessage)
            }
            messageList.addAll(messages)
            curCount++
            if (messages.any { it.seq == messageSeq }) {
                return messageList
            } else if (messages.size >= LOAD_MAX_COUNT) {
                localTIMMessage = messages.lastOrNull()
                continue
            } else {
                break
            }
        }
        // check throws IllegalStateException, which fails the calling coroutine instead of
        // returning an empty or unmatched list.
        check(messageList.isNotEmpty()) { "定位失败，循环获取的消息为空，无法定位目标消息" }
        check(messageList.any { it.seq == messageSeq }) { "定位失败，在循环获取的${messageList.size}条消息中，定位不到目标消息" }
        return messageList
    }

    /**
     * Handlers run on a copy, so one may dispose itself during iteration. Once no hints remain,
     * every handler is dropped, including ones never disposed.
     */
    fun completeLocateHint(messageSeq: Long) {
        if (isContainsLocateHint(messageSeq)) {
            removeLocateHint(messageSeq)
            locateCompletionHandlers.toList().forEach { it(messageSeq) }
        }
        if (locateHintSeqList.isEmpty()) {
            locateCompletionHandlers.clear()
        }
    }

    fun addLocateHint(messageSeq: Long) {
        if (!locateHintSeqList.contains(messageSeq)) {
            locateHintSeqList.add(messageSeq)
        }
    }

    fun removeLocateHint(messageSeq: Long) {
        locateHintSeqList.remove(messageSeq)
    }

    fun isContainsLocateHint(messageSeq: Long): Boolean {
        return locateHintSeqList.contains(messageSeq)
    }

    /**
     * Registration happens in the disposable's constructor; the same handler instance is
     * registered once at most.
     */
    fun invokeOnLocateCompletion(handler: (messageSeq: Long) -> Unit): Disposable {
        return LocateCompletionDisposable(handler)
    }

    inner class ScrollLocateHintHandler : RecyclerView.OnScrollListener(), () -> Unit {

        /**
         * The cast assumes the message list uses a LinearLayoutManager and fails when the locator
         * is created otherwise.
         */
        private val layoutManager = messageLayout.layoutManager as LinearLayoutManager

        override fun invoke() {
            if (locateHintSeqList.isEmpty()) {
                return
            }
            toShowVisibleRangItemLocateHintAnim()
        }

        fun tryToShowLocateHintAnim(messageSeq: Long): Boolean {
            addLocateHint(messageSeq)
            toShowVisibleRangItemLocateHintAnim()
            val result = !isContainsLocateHint(messageSeq)
            if (!result) {
                removeLocateHint(messageSeq)
            }
            return result
        }

        /**
         * Only completely visible rows are animated. When none exist, both positions are
         * RecyclerView.NO_POSITION, the range holds just -1, and the lookup finds no holder. Each
         * MessageBaseHolder in range receives showLocateHintAnim with no seq, so the holder
         * decides whether its message is pending.
         */
        private fun toShowVisibleRangItemLocateHintAnim() {
            val firstVisibleItemPosition =
                layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition =
                layoutManager.findLastCompletelyVisibleItemPosition()
            if (firstVisibleItemPosition <= lastVisibleItemPosition) {
                for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                    (messageLayout.findViewHolderForLayoutPosition(position)
                            as? MessageBaseHolder)
                        ?.showLocateHintAnim()
                }
            }
        }

        /**
         * Returns early when no hint is pending, so ordinary scrolling does no holder lookups.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (locateHintSeqList.isEmpty()) {
                return
            }
            toShowVisibleRangItemLocateHintAnim()
        }
    }

    inner class LocateCompletionDisposable(
        private val handler: (messageSeq: Long) -> Unit
    ) : Disposable {

        init {
            if (!locateCompletionHandlers.contains(handler)) {
                locateCompletionHandlers.add(handler)
            }
        }

        /**
         * Removes this handler from the list, so it is no longer called for later completions.
         */
        override fun dispose() {
            locateCompletionHandlers.remove(handler)
        }
    }

    companion object {
        /**
         * Messages requested per page in getMessageByLoopLocate.
         */
        private const val LOAD_MAX_COUNT = 100
        /**
         * Maximum number of pages fetched for one locate.
         */
        private const val LOAD_MAX_TIMES = 2
    }
}
