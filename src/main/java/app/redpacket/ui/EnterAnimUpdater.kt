/*
 * Each frame turns the animated value into offsets: the circle moves up by (1 − ratio) × gradient
 * height × value, and the rect shifts by its height × value. It then reports the circle's new
 * center to the running callback and redraws.
 */
package app.redpacket.ui

import android.animation.ValueAnimator
import com.prilanor.android.model.redpacket.RedPacketEnterAnimView

class EnterAnimUpdater(
        private val animView: RedPacketEnterAnimView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val circleOffset = (1 - animView.ratio) * animView.gradientRect.height() * value
        val rectOffset = animView.rectRect.height() * value
        animView.circleOffset = -circleOffset.toInt()
        animView.rectOffset = rectOffset.toInt()
        val centerX = animView.measuredWidth / 2
        val centerY = (animView.gradientRect.bottom + animView.circleOffset)
        animView.onAnimRunningCallback?.onAnimRunning(centerX, centerY, value)
        animView.invalidate()
    }
}
