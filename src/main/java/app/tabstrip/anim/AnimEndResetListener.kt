/*
 * When a tab transition animator ends, settles the layout at the target position: ready is
 * cleared, the mode captured before AnimStartListener switched it to TRANS is restored, indicator
 * scrolling stops, and indicator and scroller snap to the position.
 */
package app.tabstrip.anim

import android.animation.Animator
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.prilanor.android.pager.tabstrip.attr.CommonTabBasicAttr

class AnimEndResetListener(
    private val tabLayout: CommonTabLayout,
    private val anim: CommonTabBasicAttr.Anim,
    private val position: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        tabLayout.ready = false
        tabLayout.basicAttr.anim = anim
        val indicatorDrawer = tabLayout.indicatorDrawer
        indicatorDrawer.scrolling = false
        indicatorDrawer.jumpTo(position)
        tabLayout.scroller.reset(position)
        tabLayout.suspended = false
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
