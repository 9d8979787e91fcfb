/*
 * Finds the page view a ViewPager currently shows by scanning its children and returning the first
 * non-decor child whose layout-params position equals the pager's current item, or null.
 */
package androidx.viewpager.widget

import android.view.View

object ViewPagerHelper {

    @JvmStatic
    fun getCurrentView(viewPager: ViewPager): View? {
        val currentItem = viewPager.currentItem
        val idx = viewPager.childCount
        var index = 0
        // With zero children the loop is skipped and null is returned.
        if (idx > 0) {
            do {
                val itemView = viewPager.getChildAt(index)
                val itemInfo = itemView.layoutParams as ViewPager.LayoutParams
                // Decor children are excluded, so only page children are matched on position.
                if (!itemInfo.isDecor && currentItem == itemInfo.position) {
                    return itemView
                }
            } while (++index < idx)
        }
        return null
    }
}
