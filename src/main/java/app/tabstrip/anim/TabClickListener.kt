/*
 * Handles a click on the tab at position. It drops the click while dragging or while an animation
 * runs, may animate the list's header toward its maximum, then moves to the tab, either through
 * the ViewPager or by scrolling the layout itself. A transition animator, which replaces any
 * running one, then drives the indicator and scroller, and its listeners set and clear the
 * layout's flags.
 */
package app.tabstrip.anim

import android.animation.ValueAnimator
import android.view.View
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import app.mainframe.listener.NavigationListener
import app.mainframe.listener.ToolbarAnimatorListener
import app.navigation.fragment.callbacks.TabSelectListener
import com.prilanor.android.module.widget.scrollable.ScrollableLayout
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.prilanor.android.pager.tabstrip.attr.CommonTabBasicAttr
import kotlin.math.abs

class TabClickListener(
    private val tabCache: TabCache,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val tabLayout: CommonTabLayout = tabCache.tabLayout

        // configured is set by the scroll animator's flag listeners and ready by
        // AnimStartListener, so a click during either animation is dropped.
        if (tabLayout.isDragging || tabLayout.configured || tabLayout.ready) {
            return // 拖拽中或滚动中不响应点击
        }

        // region 跳转控制
        tabLayout.callback?.let {
            (it as TabSelectListener).fragment.let { navigation ->
                navigation.callback?.let { callback ->
                    val currentItem = navigation.vpData.currentItem
                    // The callbacks must be a TabSelectListener and a NavigationListener; any
                    // other type makes the cast throw.
                    val listFragment = (callback as NavigationListener).fragment
                    // On a page change the ScrollableLayout animates from its current Y to maxY
                    // over 200 ms, before the indicator check below.
                    if (currentItem != position) {
                        (listFragment.binding.dragContainer.originView as ScrollableLayout).let {
                            val dragMax = it.maxY
                            ValueAnimator.ofInt(it.currentY, dragMax).apply {
                                addUpdateListener(ToolbarAnimatorListener(listFragment))
                                duration = 200
                                start()
                            }
                        }
                    }
                }
            }
        }
        // endregion

        val indicatorDrawer = tabLayout.indicatorDrawer

        val currentPosition = indicatorDrawer.currentIndex
        if (currentPosition == position) return // 如果点击的是当前页，直接返回

        // The reset listeners clear this flag again when the transition animator ends or is
        // cancelled.
        tabLayout.suspended = true

        val smoothScroll: Boolean = tabLayout.basicAttr.smoothScroll
        val viewPager = tabLayout.viewPager
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll)
        } else {
            val textView = indicatorDrawer.textViews[position]
            val originScrollX = tabLayout.scrollX
            // This is used as deltaX, so the scroll ends at textView.left minus scrollOffset:
            // scroll 100, left 400 and offset 50 give 250, ending at 350.
            val targetScrollX = textView.left - originScrollX - tabLayout.basicAttr.scrollOffset
            val scrollAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
            scrollAnimator.duration = tabLayout.computeScrollDuration(currentPosition, position)
            scrollAnimator.addUpdateListener(
                ScrollUpdateListener(
                    originScrollX,
                    targetScrollX,
                    tabLayout
                )
            )
            scrollAnimator.addListener(AnimStartFlagListener(tabLayout))
            scrollAnimator.addListener(AnimEndFlagListener(tabLayout))
            scrollAnimator.addListener(AnimCancelFlagListener(tabLayout))
            scrollAnimator.start()
        }

        val vp: ViewPager? = tabLayout.viewPager
        val cp: Int = tabLayout.indicatorDrawer.currentIndex
        val smoothAnim = tabLayout.basicAttr.smoothScroll

        // Without a pager or smooth scrolling, the duration comes from computeScrollDuration;
        // otherwise it is read by reflection from ViewPager's private mScroller to match the page
        // scroll.
        val duration = if (vp == null || !smoothAnim) {
            tabLayout.computeScrollDuration(cp, position)
        } else {
            val f = ViewPager::class.java.getDeclaredField("mScroller")
            f.isAccessible = true
            val scroller = f[vp] as Scroller
            scroller.duration.toLong()
        }

        val forward = position > cp
        // The mode is captured before AnimStartListener switches it to TRANS, so the reset
        // listeners can restore it.
        val animType: CommonTabBasicAttr.Anim = tabLayout.basicAttr.anim

        // Cancelling fires the old animator's reset listeners, which settle the layout at the old
        // target before the new animator starts.
        if (tabLayout.animator != null) {
            tabLayout.animator?.cancel()
        }
        val tabAnim: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        tabAnim.duration = duration
        val distance: Int = abs(position - cp)
        val listener = TransitionUpdateListener(
            true, tabLayout, forward, cp,
            position, distance
        )
        tabAnim.addUpdateListener(listener)
        tabAnim.addListener(AnimStartListener(tabLayout))
        // A cancelled ValueAnimator calls onAnimationCancel and then onAnimationEnd, so both reset
        // listeners run the same steps on cancel.
        tabAnim.addListener(AnimEndResetListener(tabLayout, animType, position))
        tabAnim.addListener(AnimCancelResetListener(tabLayout, animType, position))
        tabAnim.start()
        tabLayout.animator = tabAnim
    }
}
