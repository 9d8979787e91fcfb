/*
 * When the enter transition ends, makes the player's surface container visible and the bottom
 * controller fully opaque, then unregisters itself from the transition it was built with.
 */
package app.view.preview

import android.transition.Transition
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import app.transition.shared.EmptyTransitionListener
import com.prilanor.android.module.common.R
import com.prilanor.android.module.widget.preview.VideoPlayActivity
import com.prilanor.android.module.widget.videoview.VideoPlayerView
import com.prilanor.android.player.ExoPlayerView

class VideoEnterListener(private val transition: Transition, private val activity: VideoPlayActivity) : EmptyTransitionListener() {

    override fun onTransitionEnd(transition: Transition) {
        activity.run {
            findViewById<VideoPlayerView>(R.id.videoPlayer)
                .findViewById<ExoPlayerView>(R.id.player)
                .surfaceContainer.isVisible = true
            // The controller lookup is null-safe, so a layout without it is skipped.
            findViewById<VideoPlayerView>(R.id.videoPlayer)
                .findViewById<MotionLayout>(R.id.layoutBottomController)?.alpha = 1f
        }
        // The listener is removed from the transition passed to the constructor, not from the
        // callback argument, so it does not run again on that transition.
        this.transition.removeListener(this)
    }
}
