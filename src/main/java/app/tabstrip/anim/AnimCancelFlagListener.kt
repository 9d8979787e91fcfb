/*
 * Clears the layout's configured flag when an animation is cancelled, so, together with the start
 * and end flag listeners, clicks are blocked only while it runs.
 */
package app.tabstrip.anim

import android.animation.Animator
import com.prilanor.android.pager.tabstrip.CommonTabLayout

class AnimCancelFlagListener(private val tabLayout: CommonTabLayout) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {
        tabLayout.configured = false
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
