/*
 * Records in the selected list's tag which visibility a selector slide animation is heading to, as
 * soon as that animation starts.
 */
package app.album.listener

import android.animation.Animator
import com.prilanor.android.module.album.CommonAlbumPager

class SelectorAnimatorListener(private val pager: CommonAlbumPager, private val selected: Boolean) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        // Writing the tag at start means a repeat change with the same visibility during the 50 ms
        // slide no longer differs from the tag and starts no second slide.
        pager.binding.rvSelectedList.tag = selected
    }
    override fun onAnimationCancel(animator: Animator) = Unit
    override fun onAnimationEnd(animator: Animator) = Unit
    override fun onAnimationRepeat(animator: Animator) = Unit
}
