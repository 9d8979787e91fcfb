/*
 * Keeps the points icon on the animation's centerY, with a top margin of centerY minus half its
 * height. It scales the icon by 1 − 0.32·ratio, so a ratio of 0.5 gives 0.84.
 */
package app.redpacket.ui

import android.view.ViewGroup
import com.prilanor.android.model.redpacket.RedPacketEnterAnimView

class EnterAnimCallback(private val host: RedPacketPanel) : RedPacketEnterAnimView.OnAnimRunningCallback {
    override fun onAnimRunning(centerX: Int, centerY: Int, ratio: Float) {
        val margin = host.pointsIcon.measuredHeight / 2
        val lp = host.pointsIcon.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = centerY - margin
        host.pointsIcon.layoutParams = lp
        val ff = (1.0 - ratio * 0.32).toFloat()
        host.pointsIcon.scaleX = ff
        host.pointsIcon.scaleY = ff
    }
}
