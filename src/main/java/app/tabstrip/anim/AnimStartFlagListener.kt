/*
 * Sets the layout's configured flag as an animation starts; TabClickListener drops clicks while it
 * is set, until the end or cancel flag listener clears it.
 */
package app.tabstrip.anim

import android.animation.Animator
import com.prilanor.android.pager.tabstrip.CommonTabLayout

class AnimStartFlagListener(private val tabLayout: CommonTabLayout) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        tabLayout.configured = true
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
