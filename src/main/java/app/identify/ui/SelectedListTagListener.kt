/*
 * Stores the selected flag as the selected list's tag when an animation starts, so the tag already
 * shows the target state while the animation runs; the other callbacks do nothing.
 */
package app.identify.ui

import android.animation.Animator
import com.prilanor.android.module.identification.IdentifySourcePager

class SelectedListTagListener(val pager: IdentifySourcePager, val selected: Boolean) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        pager.binding.value.rvSelectedList.setTag(selected)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
