/*
 * Clears the layout's configured flag when an animation finishes, closing the click-blocking
 * window that AnimStartFlagListener opened at its start.
 */
package app.tabstrip.anim

import android.animation.Animator
import com.prilanor.android.pager.tabstrip.CommonTabLayout

class AnimEndFlagListener(private val tabLayout: CommonTabLayout) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        tabLayout.configured = false
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
