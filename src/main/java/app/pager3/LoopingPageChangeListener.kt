/*
 * Keeps an infinite LoopingViewPager wrapping and reports indicator progress in real page numbers.
 * The first and last adapter pages are treated as padding copies: when scrolling settles on one,
 * the pager jumps without animation to the matching inner page. Selecting a page records it as the
 * last position and restarts the auto-scroll timer.
 */
package app.pager3

import androidx.viewpager.widget.ViewPager
import com.prilanor.android.pager.loop.LoopingViewPager

class LoopingPageChangeListener(private val pager: LoopingViewPager) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        val previousState = pager.currentIndex
        pager.currentIndex = state

        if (state != ViewPager.SCROLL_STATE_IDLE || !pager.isInfinite) {
            return
        }

        if (pager.adapter == null) {
            return
        }
        val adapter = pager.adapter
        val count = if (adapter == null) 0 else adapter.count
        // With fewer than two pages there is nothing to wrap.
        if (count < 2) {
            return
        }
        val position = pager.getCurrentItem()
        // With count 5, settling on 0 jumps to 3 and settling on 4 jumps to 1.
        if (position == 0) {
            pager.setCurrentItem(count - 2, false)
        } else if (position == count - 1) {
            pager.setCurrentItem(1, false)
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        if (pager.getOnIndicatorProgress() == null) {
            return
        }

        pager.getOnIndicatorProgress()?.invoke(getRealPosition(position), positionOffset)
    }

    /**
     * 将无限循环中的页位置换算为真实位置，首尾两页为补位页
     */
    private fun getRealPosition(position: Int): Int {
        var realPos = position
        val adapter = pager.adapter
        if (!pager.isInfinite || adapter == null) {
            return realPos
        }
        if (realPos == 0) {
            // Example with count 5: position 0 maps to 2, position 4 maps to 0, and position 2
            // maps to 1.
            realPos = adapter.count - 1 - 2
        } else if (realPos > adapter.count - 2) {
            realPos = 0
        } else {
            realPos--
        }
        return realPos
    }

    override fun onPageSelected(position: Int) {
        pager.lastPosition = position
        if (pager.autoScrolling) {
            // Removing the task before posting leaves only one pending auto-scroll task, so the
            // interval restarts from each selection.
            pager.autoScrollHandler.removeCallbacks(pager.autoScrollTask)
            pager.autoScrollHandler.postDelayed(pager.autoScrollTask, pager.scrollInterval.toLong())
        }
    }

}
