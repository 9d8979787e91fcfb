/*
 * When the transition ends, starts playback in the player view and registers a new
 * PlayerStateListener through the activity's addCallback. It then unregisters itself from the
 * transition it was built with.
 */
package app.view.preview

import android.transition.Transition
import app.transition.shared.EmptyTransitionListener
import com.prilanor.android.module.common.R
import com.prilanor.android.module.widget.preview.VideoPlayActivity
import com.prilanor.android.module.widget.videoview.VideoPlayerView
import com.prilanor.android.player.ExoPlayerView

class VideoExitListener(private val transition: Transition, private val activity: VideoPlayActivity) : EmptyTransitionListener() {

    override fun onTransitionEnd(transition: Transition) {
        activity.run {
            findViewById<VideoPlayerView>(R.id.videoPlayer)
                .findViewById<ExoPlayerView>(R.id.player)
                .startPlayback()
            val listener = PlayerStateListener()
            // The same listener object is passed as both callback arguments.
            addCallback(listener, listener)
        }
        this.transition.removeListener(this)
    }
}
