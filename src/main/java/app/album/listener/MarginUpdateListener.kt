/*
 * Moves the selector top view during an animation by setting its bottom margin to a fixed start
 * value plus the animator's current Int offset on every frame.
 */
package app.album.listener

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.prilanor.android.module.album.CommonAlbumPager

class MarginUpdateListener(
    private val params: ViewGroup.MarginLayoutParams,
    private val startMargin: Int,
    private val pager: CommonAlbumPager
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast binds tighter than the plus, so a start margin of 40 with an animated value of
        // 30 gives 70.
        params.bottomMargin = startMargin + animation.animatedValue as Int
        // Assigning the params again makes the view lay out with the new margin.
        pager.binding.viewSelectorTop.layoutParams = params
    }
}
