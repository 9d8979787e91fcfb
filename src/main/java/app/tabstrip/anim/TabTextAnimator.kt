/*
 * Animates tab titles while a pager scrolls: the selected title and its neighbour in the scroll
 * direction trade scale and color by the scroll offset. selectTab and refreshTabs apply the
 * settled state to every view. onPageScrolled moves selectedIndex once a forward scroll comes to
 * rest. Callers must fill tabViews in tab order, since indexes address it directly.
 */
package app.tabstrip.anim

import android.animation.ArgbEvaluator
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import app.ui.tabstrip.style.TabStyleConfig
import app.util.strings.MessageFormatter
import com.prilanor.android.pager.tabstrip.attr.CommonTabBasicAttr

internal class TabTextAnimator(
    private val style: TabStyleConfig,
    private val attr: CommonTabBasicAttr
) {

    var selectedIndex = 0

    private val colorEvaluator = ArgbEvaluator()

    val tabViews = ArrayList<TextView>()

    fun reset(index: Int) = selectTab(index)

    fun updateProgress(position: Int, positionOffset: Float, offsetPixels: Int) =
        onPageScrolled(position, positionOffset, offsetPixels)

    fun selectTab(index: Int) {
        selectedIndex = index
        refreshTabs(index, isAnimation = false)
    }

    /**
     * 页面滚动时，对当前选中的标题和滚动方向上相邻的标题做缩放与颜色渐变
     * @param position 当前页
     * @param positionOffset 滚动进度
     * @param offsetPixels 相邻标题相对选中标题的下标偏移
     */
    fun onPageScrolled(position: Int, positionOffset: Float, offsetPixels: Int) {
        if (tabViews.size <= position) {
            return
        }
        // Left case: scrolling forward from the selected tab, which must not be the last. Right
        // case: the position differs from the selected tab, which must not be the first.
        val leftPageIsAnim = (selectedIndex == position && ((selectedIndex < tabViews.size - 1)))//左侧的页面是否需要动画
        val rightPageIsAnim = (selectedIndex != position && selectedIndex > 0)//右侧的页面是否需要动画
        // A forward scroll that has come to rest at offset 0 adopts the new position as selected
        // and resets all tabs without animation.
        if (position > selectedIndex && positionOffset == 0f) {
            selectedIndex = position
            refreshTabs(position, false)
            return
        }
        if (!leftPageIsAnim && !rightPageIsAnim) {
            return
        }
        if (!attr.titleAnimEnabled) {
            return
        }

        val offset = when {
            // When moving back, offsets of 0.98 or more snap to 1, so the selected tab shows full
            // scale at the start of that drag.
            selectedIndex > position && positionOffset >= 0.98f -> 1f
            else -> positionOffset
        }

        // Ratio of selected to normal text size, e.g. 18/14 ≈ 1.286; the neighbour scale 1 +
        // (ratio - 1) × offset is then 1.143 at offset 0.5.
        val argbIntScaleDiff = style.selectedTextSize.toFloat() / style.textSize
        val unselectedColor = style.unselectedColor
        val selectedColor = style.selectedColor
        when {
            leftPageIsAnim -> {
                val leftPage = selectedIndex + offsetPixels
                if (leftPage > tabViews.lastIndex) {
                    return
                }
                val scaleLeft = MessageFormatter.interpolateScaled(1f, offset, argbIntScaleDiff - 1F, 1f)
                setTextScale(tabViews[selectedIndex], scaleLeft)
                setTextScale(tabViews[leftPage], 1 + (argbIntScaleDiff - 1) * offset)
            }
            else -> {
                // rightPage is the tab offsetPixels before the selected one. It shrinks from the
                // full ratio at offset 0 to 1 at offset 1, while the selected tab grows the other
                // way.
                val rightPage = selectedIndex - offsetPixels
                if (rightPage < 0) {
                    return
                }
                setTextScale(tabViews[selectedIndex], 1 + (argbIntScaleDiff - 1) * offset)
                setTextScale(tabViews[rightPage], (1F + (1 - offset) * (argbIntScaleDiff - 1)))
            }
        }

        when {
            leftPageIsAnim -> {
                val leftPage = selectedIndex + offsetPixels
                // These indexes are only reached after the bounds checks above, which return
                // before any color change.
                tabViews[selectedIndex].setTextColor(colorEvaluator.evaluate(offset, selectedColor, unselectedColor) as Int)
                tabViews[leftPage].setTextColor(colorEvaluator.evaluate(offset, unselectedColor, selectedColor) as Int)
            }
            else -> {
                val rightPage = selectedIndex - offsetPixels
                tabViews[selectedIndex].setTextColor(colorEvaluator.evaluate(offset, unselectedColor, selectedColor) as Int)
                tabViews[rightPage].setTextColor(colorEvaluator.evaluate(offset, selectedColor, unselectedColor) as Int)
            }
        }
    }

    private fun setTextScale(view: TextView, scale: Float) {
        view.scaleX = scale
        view.scaleY = scale
        view.requestLayout()
        view.invalidate()
    }

    /**
     * Every tab gets the base size in px. The selected tab is scaled to the ratio only when
     * isAnimation is true; otherwise it keeps its current scale while the others go back to 1.
     */
    fun refreshTabs(index: Int, isAnimation: Boolean) {
        tabViews.forEachIndexed { i, textView ->
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize.toFloat())

            /**
             * 阴影数据
             */
            val shadowRadius = style.shadowRadius
            val shadowDx = style.shadowDx
            val shadowDy = style.shadowDy
            val shadowColor = style.shadowColor

            /**
             * 设置文本阴影
             *
             * 以下4个相关属性可能混合使用
             * android:shadowColor 设置文本阴影的颜色 默认为黑色
             * android:shadowDx 阴影在文本x方向的位移
             * android:shadowDy 阴影在文本y方向的位移
             * android:shadowRadius 阴影模糊半径
             */
            if (shadowRadius > 0 && (shadowDx > 0 || shadowDy > 0)) {
                // A shadow is drawn only with a positive radius and a positive x or y offset; any
                // other combination clears it.
                textView.setShadowLayer(shadowRadius.toFloat(), shadowDx.toFloat(), shadowDy.toFloat(), shadowColor)
            }else{
                textView.setShadowLayer(0f, 0f, 0f, 0)
            }


            //选中使用选中颜色，不选中使用未选中颜色
            if (i == index) {
                textView.setTextColor(style.selectedColor)
                if (isAnimation) {
                    setTextScale(textView, style.selectedTextSize.toFloat() / style.textSize)
                }
                // Bold applies only to the selected tab, and only when style.bold is set.
                textView.setTypeface(style.typeface, if (style.bold) Typeface.BOLD else Typeface.NORMAL)
            } else {
                textView.setTextColor(style.unselectedColor)
                setTextScale(textView, 1.0f)
                textView.setTypeface(style.typeface, Typeface.NORMAL)
            }
        }
    }


}
