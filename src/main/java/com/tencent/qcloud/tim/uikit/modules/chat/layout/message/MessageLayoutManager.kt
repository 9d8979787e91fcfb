/*
 * A vertical LinearLayoutManager for the message list. It swallows index errors during layout and
 * sends every smoothScrollToPosition through one reused MessageSmoothScroller.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MessageLayoutManager(context: Context?) : LinearLayoutManager(context) {
    private val mSmoothScroller = MessageSmoothScroller(context, this)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // 布局时的越界异常直接忽略
        try {
            // An IndexOutOfBoundsException from this layout pass is caught and dropped rather than
            // rethrown.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int
    ) {
        // The same scroller instance is retargeted on each call instead of creating a new one.
        mSmoothScroller.targetPosition = position
        startSmoothScroll(mSmoothScroller)
    }
}
