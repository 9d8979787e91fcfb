/*
 * Animates a 200 ms linear scroll of the edit container by the gap between the current time and
 * the start of the main track at a given position.
 */
package app.editing.tplclip.track

import android.view.animation.LinearInterpolator
import app.video.animation.ValueAnimatorWrapper
import com.selvinor.module.editing.widget.EditContainer

class ScrollToTrackRunnable(
    val callBack: EditContainer.MainTrackModuleCallBack,
    val position: Int
) :
    Runnable {
    override fun run() {
        // A value of -1 means not found; if no track has the position, nothing scrolls.
        var fromX = -1
        for (track in callBack.container.coordinator.mainTracks) {
            if (track.position == position) {
                fromX = track.axisTimeStart
                break
            }
        }
        if (fromX > -1) {
            val fromScroll = EditContainer.currentTime - fromX
            // Example: current time 5000, track start 3000 and scale 10 give a toScroll of 200,
            // scrolled as -200 in total.
            val toScroll = fromScroll / EditContainer.scale
            val container = callBack.container
            val animator = ValueAnimatorWrapper()
            var lastValue = 0f
            animator.setUpdateTarget(floatArrayOf(0f, toScroll))
            animator.duration = 200L
            animator.setInterpolator(LinearInterpolator())
            animator.addValueListener { value ->
                value as Float
                // scroll by the change since the previous frame
                container.scrollBy(-(value.toInt() - lastValue.toInt()), 0)
                // Deltas use truncated values, so the per-frame steps add up to exactly the
                // truncated target.
                lastValue = value
            }
            animator.start()
        }
    }
}
