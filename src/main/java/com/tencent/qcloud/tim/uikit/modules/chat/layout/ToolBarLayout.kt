/*
 * Holds the chat tool bar, a list of ToolBarItem entries shown through ToolBarAdapter, and
 * attaches it only in group chats. initViews seeds four group items and forwards item clicks to
 * the chat event callbacks, dropping clicked notice items first. It also registers an inner
 * callback that replays a click on the WorkNotice whose work id matches a CreateWork forward.
 * addToolItem and removeToolItem find entries by runtime class.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.helper.findChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatEventCallback
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isGroup
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem.AtNotice
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem.ApplyNotice
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem.GroupCourse
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem.GroupLive
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem.GroupNotification
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem.GroupWork
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem.WorkNotice
import com.tencent.qcloud.tim.uikit.ui.adapter.ToolBarAdapter
import kotlin.reflect.KClass

class ToolBarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the adapter is built with chatContext only after init has assigned it. addToolItem
     * still fills it in non-group chats, where it is never attached to rvToolBar.
     */
    private val adapter: ToolBarAdapter by lazy { ToolBarAdapter(chatContext) }
    private var chatContext: ChatContext
    private val rvToolBar: RecyclerViewWrapper

    init {
        inflate(context, R.layout.chat_tool_bar_layout, this)
        chatContext = findChatContext(context)
        rvToolBar = findViewById(R.id.rvToolBar)
        if (chatContext.isGroup) {
            initViews()
        }
    }

    private fun ToolBarItem.findPosition(): Int {
        // Matches by runtime class alone, so any existing item of the same class counts, whatever
        // its data.
        return findPosition(this::class)
    }

    private fun ToolBarItem.getInsertPosition(): Int {
        // AtNotice always goes first, WorkNotice right after an AtNotice, and ApplyNotice right
        // after a WorkNotice. Any other item is appended at the end.
        return when (this) {
            is AtNotice -> 0
            is WorkNotice -> positionBehindOf(this, AtNotice::class)
            ApplyNotice -> positionBehindOf(this, WorkNotice::class)
            else -> adapter.dataSize
        }
    }

    private fun initViews() {
        adapter.addItems(GroupLive, GroupCourse, GroupWork, GroupNotification)
        adapter.toolBarClickListener = fn@{ item, position ->
            if (chatContext.isNullOrUnavailable()) return@fn
            // A clicked notice is removed from the bar before the callbacks hear of it, so notices
            // act as one-shot; other items stay.
            when (item.isNotice) {
                true -> adapter.removeItem(position)
                else -> {}
            }
            if (!chatContext.isNullOrUnavailable()) {
                chatContext.chatEventCallbacks.forEach {
                    it.onToolBarClick(item)
                }
            }
        }
        rvToolBar.adapter = adapter
        rvToolBar.itemAnimation = true
        rvToolBar.itemAnimator = DefaultItemAnimator()
        // Lets CreateWork forward events reach this tool bar; it is registered once, from init.
        chatContext.addChatEventCallback(ChatEventBindToolBarClick())
    }

    /**
     * Position right after the item of [clazz]; if it is absent, right after the last
     * item taken into account (only notice items when [baseItem] is a notice).
     */
    private fun positionBehindOf(baseItem: ToolBarItem, clazz: KClass<out ToolBarItem>): Int {
        var lastPosition = -1
        adapter.getItems(false).forEachIndexed { index, item ->
            if (!baseItem.isNotice || item.isNotice) {
                if (item::class == clazz) return index + 1
                lastPosition = index
            }
        }
        // Example: for a notice base item and items [n, a, b], where only n is a notice and n is
        // not of clazz, n sets lastPosition to 0 and a and b are skipped, giving 1.
        return lastPosition + 1
    }

    fun addToolItem(vararg items: ToolBarItem) {
        items.forEach {
            // An existing item of the same class is replaced in place; otherwise the item is
            // inserted. If two items of one class are passed, the first is inserted and then the
            // second replaces it.
            it.findPosition().let { position ->
                when (position) {
                    -1 -> adapter.insertItem(it.getInsertPosition(), it)
                    else -> adapter.setItem(position, it)
                }
            }
        }
    }

    fun removeToolItem(vararg itemClasses: KClass<out ToolBarItem>) {
        itemClasses.forEach {
            // Only the first item of each class is removed; classes not in the bar are ignored.
            findPosition(it).let { position ->
                if (position != -1) {
                    adapter.removeItem(position)
                }
            }
        }
    }

    private fun findPosition(clazz: KClass<out ToolBarItem>): Int {
        return adapter.getItems(false).indexOfFirst { it::class == clazz }
    }

    inner class ChatEventBindToolBarClick : ChatEventCallback {

        override fun onForwardClick(forward: ChatForward) {
            when (forward) {
                is ChatForward.CreateWork -> {
                    val position = findPosition(WorkNotice::class)
                    if (position != -1) {
                        val workNotice = adapter.getItem(position) as WorkNotice
                        when (forward.model.workId) {
                            // Replays a click on the matching WorkNotice, which removes it and
                            // notifies every callback. Any other workId leaves the bar unchanged.
                            workNotice.workId -> adapter.toolBarClickListener?.invoke(workNotice, position)
                            else -> {}
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
