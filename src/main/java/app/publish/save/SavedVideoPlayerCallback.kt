/*
 * Player listener for the saved-video screen. On creation it binds itself to the given player.
 * When playback completes, it leaves fullscreen, stops, and reloads the cover image. The
 * background is dark only in fullscreen and cleared once prepared outside it. Network alerts are
 * skipped, and a tap replays the video if no frame is shown before starting playback.
 */
package app.publish.save

import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.system.NetState
import android.view.MotionEvent
import app.player.ui.PlayerListener
import selnelio.medialib.R
import selnelio.medialib.module.save.VideoSavedFragment

class SavedVideoPlayerCallback(
    player: ExoPlayerView,
    val fragment: VideoSavedFragment
) : PlayerListener() {

    // The listener's own player (PlayerListener.getPlayer) is the one it watches.
    init {
        bindPlayer(player)
    }

    override fun completion() {
        super.completion()
        player.toggleFullscreen(false)
        stop()

        // The cover is only reloaded when the fragment reports ready; the gray color is passed for
        // both drawable arguments.
        if (fragment.checkReady(null)) {
            app.glide.target.GlideRequestFactory.from(fragment).buildRequest(
                player.ivCover,
                fragment.output.editVideoInfo.coverPath,
                R.color.raw_color_gray_light,
                R.color.raw_color_gray_light
            )
        }
    }

    override fun fullScreen(orientation: Int, enable: Boolean) {
        super.fullScreen(orientation, enable)
        // 0 is a fully transparent color, so leaving fullscreen clears the background.
        player.setBackgroundColor(if (enable) fragment.getAppColor(R.color.black_1D1D1E) else 0)
    }

    override fun networkAlert(state: NetState, action: Runnable) {
        // No prompt is shown: the pending action runs at once whatever the network state.
        action.run()
    }

    override fun onClick(event: MotionEvent, doubleTap: Boolean, longClick: Boolean) {
        super.onClick(event, doubleTap, longClick)
        if (!player.hasVideoFrame()) {
            player.replay()
        }
        start()
    }

    override fun prepared() {
        super.prepared()
        if (!player.isFullscreenMode()) {
            player.setBackgroundColor(0)
        }
    }
}
