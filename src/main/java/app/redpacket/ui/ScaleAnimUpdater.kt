/*
 * Applies each animated float value as both the horizontal and vertical scale of the enter view,
 * so it scales uniformly.
 */
package app.redpacket.ui

import android.animation.ValueAnimator

class ScaleAnimUpdater(private val controller: RedPacketEnterController) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        controller.enterView.scaleX = value
        controller.enterView.scaleY = value
    }
}
