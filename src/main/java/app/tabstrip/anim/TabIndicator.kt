/*
 * Tracks which tab the indicator rests on and how far it has slid toward a neighbour.
 * onPageScrolled stores offset, step and direction and, in animation mode 0, turns them into
 * scrollOffset; jumpTo snaps back to rest. computeTabRect places the indicator for one tab inside
 * TabCache's band.
 */
package app.tabstrip.anim

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.widget.TextView
import app.ui.tabstrip.style.TabIndicatorAttr
import com.prilanor.android.pager.tabstrip.attr.CommonTabBasicAttr
import kotlin.math.min

class TabIndicator(
    val indicatorAttr: TabIndicatorAttr,
    val basicAttr: CommonTabBasicAttr,
    private val cache: TabCache
) {
    val rect: Rect = Rect()
    val paint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
    }

    var currentIndex: Int = 0
    private var scrollOffset = 0
    val offsetX: Int get() = scrollOffset

    val textViews = ArrayList<TextView>()
    val targetRect = Rect()

    val indicatorRect = Rect()

    // 上次的滑动页面偏移量，0~1
    var positionOffset = 1f

    // 上次的滑动页面步进量
    var step = 1

    // 上次的滑动方向
    var forward = true

    // 是否正在滚动
    var scrolling: Boolean = false

    /**
     * 计算 Tab 的位置
     */
    fun computeTabRect(position: Int, tabRect: Rect) {
        if (position < 0 || position >= textViews.size) return

        val tab = textViews[position]
        val tabWidth = tab.measuredWidth
        val tabHeight = tab.measuredHeight

        val indicatorMaxWidth = indicatorAttr.maxWidth
        // A maxWidth of -1 means full tab width; otherwise the width is capped, so a tab 120 wide
        // with maxWidth 80 gives 80.
        if (indicatorMaxWidth == -1) {
            tabRect.left = 0
            tabRect.right = tab.measuredWidth
        } else {
            val indicatorWidth = min(tabWidth, indicatorMaxWidth)
            tabRect.left = 0
            tabRect.right = indicatorWidth
        }

        val indicatorOffsetX = (tab.measuredWidth - tabRect.width()) / 2

        val i = cache.computeIndicatorRect()
        // Centres the rect on the tab: left 200, width 120 and rect width 80 give 220 to 300.
        tabRect.offset(tab.left + indicatorOffsetX, 0)

        // Removing the margins from the band leaves exactly the indicator height for top or bottom
        // gravity.
        tabRect.top = i.top + indicatorAttr.topMargin
        tabRect.bottom = i.bottom - indicatorAttr.bottomMargin
    }

    /**
     * 左右滑动时立即改变指示器位置
     */
    fun onPageScrolled(position: Int, positionOffset: Float, step: Int) {
        if (textViews.size <= position) {
            return
        }

        this.positionOffset = positionOffset
        this.step = step

        // position is the lower page of the pair, so it equals currentIndex when moving toward
        // higher tabs and is smaller when moving back.
        forward = currentIndex == position

        // A higher position with zero offset means the scroll has settled on a later page.
        if (((position > currentIndex) && (positionOffset == 0F))) {
            jumpTo(position)
            return
        }

        // No neighbour exists past either end, so the offset is left unchanged there.
        if (forward && currentIndex >= textViews.size - 1) return

        if ((!forward && currentIndex <= 0)) return

        if (basicAttr.anim.ordinal == 0) {
            scrollOffset = if (forward) {
                // The offset is the distance between tab centres times the progress: centres 100
                // and 300 at 0.25 give 50.
                val width = textViews[currentIndex + step].measuredWidth
                val centerCurr = textViews[currentIndex + step].left + width / 2
                val widthPrev = textViews[currentIndex].measuredWidth
                val centerPrev = textViews[currentIndex].left + widthPrev / 2
                ((centerCurr - centerPrev) * positionOffset).toInt()
            } else {
                // Going back, the progress is 1 - positionOffset and the sign is negative: centres
                // 300 and 100 at offset 0.75 give -50.
                val width = textViews[currentIndex - step].measuredWidth
                val centerCurr: Int = textViews[currentIndex - step].left + width / 2
                val widthPrev = textViews[currentIndex].measuredWidth
                val centerPrev = textViews[currentIndex].left + widthPrev / 2
                -((1 - positionOffset) * (centerPrev - centerCurr)).toInt()
            }
        }

        cache.tabLayout.invalidate()
    }

    /**
     * 快速跳转到指定页面
     */
    fun jumpTo(position: Int) {
        // Resets to rest with no slide and progress 1.
        currentIndex = position
        scrollOffset = 0
        positionOffset = 1F
        cache.tabLayout.invalidate()
    }

    init {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            color = Color.GREEN
        }
    }
}
