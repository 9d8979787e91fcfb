/*
 * When a tab transition animator is cancelled, settles the layout at the target position: it
 * clears ready, restores the animation mode saved before AnimStartListener forced TRANS, stops
 * indicator scrolling, and jumps both indicator and scroller to the position.
 */
package app.tabstrip.anim

import android.animation.Animator
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.prilanor.android.pager.tabstrip.attr.CommonTabBasicAttr

class AnimCancelResetListener(
    private val tabLayout: CommonTabLayout,
    private val anim: CommonTabBasicAttr.Anim,
    private val position: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {
        tabLayout.ready = false
        tabLayout.basicAttr.anim = anim
        val indicatorDrawer = tabLayout.indicatorDrawer
        indicatorDrawer.scrolling = false
        indicatorDrawer.jumpTo(position)
        tabLayout.scroller.reset(position)
        tabLayout.suspended = false
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
