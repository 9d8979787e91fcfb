/*
 * Scrolls the tab layout horizontally along an animation, moving from startX by deltaX times the
 * animator's value.
 */
package app.tabstrip.anim

import android.animation.ValueAnimator
import com.prilanor.android.pager.tabstrip.CommonTabLayout

class ScrollUpdateListener(
    private val startX: Int,
    private val deltaX: Int,
    private val tabLayout: CommonTabLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        // For example, startX 100, deltaX 250 and value 0.5 give x 225.
        val x = (startX + fraction * deltaX).toInt()

        "scrollAnim x:$x"
        tabLayout.scrollTo(x, 0)
    }
}
