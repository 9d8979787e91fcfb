/*
 * Ties an ExoPlayerView to component lifecycle: video that is playing is paused on resume, and the
 * player is released on any visibility hint, true or false.
 */
package app.player.callback

import app.dialog.ComponentCallback2
import com.prilanor.android.player.ExoPlayerView

/**
 * 守卫播放器状态
 */
class PlayerStateGuard(private val player: ExoPlayerView) : ComponentCallback2() {

    override fun onResume() {
        // 恢复且有播放，则进行暂停
        if (player.hasVideoFrame() && player.isPlayingNow) {
            player.pauseVideo()
        }
    }

    override fun onUserVisibleHint(isVisibleToUser: Boolean) {
        player.release2()
    }
}
