/*
 * Player callbacks for an ExoPlayerView. The cover image is hidden once playback starts,
 * completion leaves fullscreen and stops, and a tap before any video frame exists replays and
 * starts playback.
 */
package app.player.callback

import android.view.MotionEvent
import android.view.View
import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.system.NetState

/**
 * 播放器监听器
 */
open class PlayerListener(private val player: ExoPlayerView) : app.player.ui.PlayerListener() {

    override fun start() {
        super.start()
        player.ivCover.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        player.ivCover.visibility = View.GONE
    }

    override fun completion() {
        player.toggleFullscreen(false)
        player.stop2()
    }

    override fun onClick(e: MotionEvent, doubleTap: Boolean, longClick: Boolean) {
        if (!player.hasVideoFrame()) {
            player.replay()
            player.start2()
        }
    }

    /**
     * No alert is shown: the given action runs at once, whatever the network state.
     */
    override fun networkAlert(state: NetState, action: Runnable) {
        action.run()
    }
}
