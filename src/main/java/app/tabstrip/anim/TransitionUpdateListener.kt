/*
 * Converts a 0 to 1 animation into page-scroll style calls on the layout, indicator and scroller,
 * passing the lower position and the progress toward the higher one.
 */
package app.tabstrip.anim

import android.animation.ValueAnimator
import com.prilanor.android.pager.tabstrip.CommonTabLayout

class TransitionUpdateListener(
    private val notifyListeners: Boolean,
    private val tabLayout: CommonTabLayout,
    private val forward: Boolean,
    private val fromPosition: Int,
    private val toPosition: Int,
    private val distance: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float

        if (notifyListeners) {
            tabLayout.scrollToIndicator(
                if (forward) fromPosition else toPosition,
                if (forward) fraction else 1 - fraction, distance
            )
        }

        // Going backward from 4 to 1 at fraction 0.3, each call receives position 1 and offset
        // 0.7, as if scrolling from page 1 toward page 4.
        tabLayout.indicatorDrawer.onPageScrolled(
            if (forward) fromPosition else toPosition,
            if (forward) fraction else 1 - fraction, distance
        )

        tabLayout.scroller.updateProgress(
            if (!forward) toPosition else fromPosition,
            if (!forward) 1 - fraction else fraction, distance
        )
    }
}
