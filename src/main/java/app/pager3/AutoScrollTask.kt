package app.pager3

import com.prilanor.android.pager.loop.LoopingViewPager

/**
 * Auto-scroll step of a LoopingViewPager: moves to the next page; the page change listener posts
 * the next step again after scrollInterval while autoScrolling is on.
 */
class AutoScrollTask(private val pager: LoopingViewPager) : Runnable {
    override fun run() {
        val count = pager.adapter?.count ?: 0
        if (!pager.autoScrolling || count < 2) return
        if (!pager.isInfinite && pager.currentItem == count - 1) {
            pager.setCurrentItem(0, true)
        } else {
            pager.setCurrentItem(pager.currentItem + 1, true)
        }
    }
}
