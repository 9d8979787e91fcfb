/*
 * A smooth scroller that lines up the target item's top with the start of the list, taking its
 * scroll direction from the given layout manager. Time is computed on a distance capped at 3000
 * px.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

class MessageSmoothScroller(
    context: Context?,
    private val layoutManager: LinearLayoutManager
) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        return layoutManager.computeScrollVectorForPosition(targetPosition)
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
        // Example: dx 5000 is timed as if it were 3000, while dx 1200 stays unchanged.
        return super.calculateTimeForScrolling(minOf(dx, TARGET_SEEK_SCROLL_DISTANCE_PX))
    }

    companion object {
        private const val TARGET_SEEK_SCROLL_DISTANCE_PX = 3000
    }
}
