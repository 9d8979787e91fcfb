/*
 * Reports the pager's current data item as exposed unless history already holds an equal item,
 * then records it; the banner flag changes how the pager index maps to data.
 */
package com.prilanor.android.module.track

import androidx.viewpager.widget.ViewPager

internal class ViewPagerExposureTask(
    private val isBanner: Boolean,
    private val viewPager: ViewPager,
    private val data: List<Any>,
    private val history: MutableList<Any?>,
    private val exposure: (Pair<Any?, Int>) -> Unit?
) : () -> Unit {
    override fun invoke() {
        var position = if (isBanner) {
            val order = viewPager.currentItem
            val total = data.size
            // Shifts back by one and wraps. With 3 items, currentItem 1 gives 0, 4 gives 0, and 0
            // gives (-1) % 3 = -1, which the check below lifts to 2. Empty data makes the % throw
            // ArithmeticException.
            var pos = (order - 1) % total
            if (pos < 0) {
                pos += total
            }
            pos
        } else {
            viewPager.currentItem % data.size
        }
        val component = data[position]
        if (!history.contains(component)) {
            exposure(Pair(component, position))
            history.add(component)
        }
    }
}
