/*
 * Holds a CommonTabLayout's tab views and derives geometry from its container.
 * computeIndicatorRect gives the horizontal span inside the container padding and a vertical band
 * chosen by indicator gravity, which TabIndicator.computeTabRect then narrows to one tab.
 * collectTextViews flattens the indexed views into a list.
 */
package app.tabstrip.anim

import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import java.util.LinkedList

/**
 * 缓存 Tab 视图
 */

class TabCache(
    val tabLayout: CommonTabLayout
) {
    /**
     * 缓存 TextView Tab
     */
    val textViewCache: LinkedList<TextView> = LinkedList()

    /**
     * 缓存 TextView Tab 布局容器
     */
    val dividerCache: LinkedList<View> = LinkedList()

    /**
     * 使用 SparseArray 维护索引与 TextView 的映射关系
     */
    val indexedTextViews: SparseArray<TextView> = SparseArray()

    /**
     * 计算 Tab 的 Rect
     */
    fun computeIndicatorRect(): Rect {
        val containerWidth = tabLayout.container.measuredWidth
        val containerHeight = tabLayout.measuredHeight
        val (paddingStart, paddingTop, paddingEnd, paddingBottom) = arrayOf(
            tabLayout.container.paddingLeft,
            tabLayout.container.paddingTop,
            tabLayout.container.paddingRight,
            tabLayout.container.paddingBottom,
        )

        val indicatorAttr = tabLayout.indicatorAttr
        val basicAttr = tabLayout.basicAttr
        val textAttr = tabLayout.textAttr

        val intactIndicatorHeight =
            indicatorAttr.height + indicatorAttr.topMargin + indicatorAttr.bottomMargin

        val start: Int
        val top: Int
        val end: Int
        val bottom: Int

        start = paddingStart
        // This simplifies to containerWidth - paddingEnd; with width 1000, left padding 20 and
        // right padding 30, the span runs from 20 to 970.
        end = containerWidth - paddingStart - paddingEnd + start

        // Ordinal 0 gives a top band and 2 a bottom band, each as tall as the indicator plus its
        // margins; ordinal 1 spans between the text offsets. With height 6, margins 2 and 4,
        // layout height 120 and bottom padding 8, ordinal 2 gives 100 to 112.
        when (basicAttr.indicatorGravity.ordinal) {
            0 -> {
                top = paddingTop
                bottom = top + intactIndicatorHeight
            }

            2 -> {
                bottom = containerHeight - paddingBottom
                top = bottom - intactIndicatorHeight
            }

            1 -> {
                val topOffset = textAttr.topOffset
                val bottomOffset = textAttr.bottomOffset
                top = paddingTop + topOffset
                bottom = containerHeight - paddingBottom - bottomOffset
            }

            else -> {
                // Any other gravity yields a zero-height band at the top.
                top = 0
                bottom = 0
            }
        }
        return Rect(start, top, end, bottom)
    }

    /**
     * 以列表形式收集 SparseArray 里的 TextView
     */
    fun collectTextViews(): ArrayList<TextView> {
        val views: ArrayList<TextView> = ArrayList()
        val size = indexedTextViews.size()
        // An empty array returns an empty list; values come in ascending key order.
        if (size > 0) {
            var i = 0
            while (true) {
                val tv: TextView = indexedTextViews.valueAt(i)
                views.add(tv)
                i++
                if (i >= size) {
                    break
                }
            }
        }
        return views
    }
}
