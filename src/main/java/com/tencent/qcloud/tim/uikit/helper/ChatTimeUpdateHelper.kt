/*
 * Decides which messages in the adapter list show a time header. A timed message shows one when
 * nothing earlier was shown, or when at least SHOW_TIME_INTERVAL has passed since the last shown
 * time. Appended messages continue from a mark kept across calls, while prepended messages start a
 * fresh run.
 */
package com.tencent.qcloud.tim.uikit.helper

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageNotify
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessagePayload
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class ChatTimeUpdateHelper(private val adapter: MessageListAdapter) {
    /**
     * Header time of the last appended message that showed one; 0 means none yet.
     */
    private var lastShowMsgTime = 0L

    private val dataSource: List<MessageInfo>
        get() = adapter.getDataSource()

    fun updateWhenBackInsert(insertCount: Int) {
        if (adapter.getDataSource().isEmpty() || insertCount < 0) {
            return
        }
        // Covers the appended tail. With 10 items and 3 inserted, that is indices 7 to 9; an
        // insertCount of 0 skips the loop.
        val total = dataSource.size - 1
        var update = dataSource.size - insertCount
        while (update <= total) {
            with(dataSource[update]) {
                if (timMessage != null && msgTime != 0L) {
                    // With a mark of 1000, a time of 1200 is hidden (200 < 300), while 1300 is
                    // shown and becomes the new mark.
                    if (lastShowMsgTime != 0L && msgTime - lastShowMsgTime < SHOW_TIME_INTERVAL) {
                        isShowTime = false
                    } else {
                        isShowTime = true
                        lastShowMsgTime = msgTime
                    }
                }
            }
            if (update == total) break
            update += 1
        }
    }

    fun updateWhenDelete(deleteSourceIndex: Int, deleteMessage: MessageInfo) {
        if (!deleteMessage.isShowTime) return
        if (deleteSourceIndex > dataSource.size - 1) return
        var updateIndex = deleteSourceIndex
        var updateNext: MessageInfo? = null
        // The deleted item is already gone from the data source, so the scan starts at its
        // successor. It stops at the first entry with a timMessage, which then inherits the
        // header.
        for (i in deleteSourceIndex until dataSource.size) {
            val update = dataSource[i]
            if (update.timMessage != null) {
                updateNext = update
                break
            }
            updateIndex += 1
        }
        if (updateIndex != -1 && updateNext != null && !updateNext.isShowTime) {
            updateNext.msgTime = deleteMessage.msgTime
            updateNext.isShowTime = true
            // The notified position is one past the data-source index.
            adapter.notifyDataSourceChanged(MessageNotify.Update(updateIndex + 1, MessagePayload.TIME))
        }
    }

    fun updateWhenFrontInsert(insertCount: Int) {
        if (dataSource.isEmpty() || insertCount < 0) {
            return
        }
        var last = 0L
        // Messages after the prepended block are not re-evaluated.
        for (i in 0 until insertCount) {
            dataSource[i].also { info ->
                if (info.timMessage != null && info.msgTime != 0L) {
                    if (last != 0L && info.msgTime - last < SHOW_TIME_INTERVAL) {
                        info.isShowTime = false
                    } else {
                        info.isShowTime = true
                        last = info.msgTime
                    }
                }
            }
        }
    }

    companion object {
        private const val SHOW_TIME_INTERVAL = 5 * 60L
    }
}
