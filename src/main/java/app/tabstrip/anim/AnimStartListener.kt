/*
 * Prepares the layout for a tab transition when its animator starts: it marks it ready, which
 * blocks clicks, switches the animation mode to TRANS, records the current scroll position and
 * marks the indicator as scrolling.
 */
package app.tabstrip.anim

import android.animation.Animator
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.prilanor.android.pager.tabstrip.attr.CommonTabBasicAttr

class AnimStartListener(private val tabLayout: CommonTabLayout) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        tabLayout.ready = true
        tabLayout.basicAttr.anim = CommonTabBasicAttr.Anim.TRANS
        tabLayout.lastScrollX = tabLayout.scrollX
        tabLayout.indicatorDrawer.scrolling = true
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
