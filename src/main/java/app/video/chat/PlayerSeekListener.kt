/*
 * Pauses the player inside the given VideoPlayerView while the user drags a SeekBar. On release it
 * seeks to the bar's progress and resumes. Progress changes during the drag are ignored.
 */
package app.video.chat

import android.widget.SeekBar
import com.prilanor.android.module.common.R
import com.prilanor.android.module.widget.videoview.VideoPlayerView
import com.prilanor.android.player.ExoPlayerView

/**
 * 拖拽监听。
 *
 * 开始拖动时暂停播放，松手后跳转到拖动到的进度并继续播放。
 */
class PlayerSeekListener(private val playerView: VideoPlayerView) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = Unit

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        playerView.findViewById<ExoPlayerView>(R.id.player).pauseVideo()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // 拖动结束，seek到指定播放位置
        val player = playerView.findViewById<ExoPlayerView>(R.id.player)
        // The bar's progress is passed to seekTo unchanged, so the bar's range has to be in the
        // units seekTo expects.
        player.seekTo(seekBar.progress)
        player.start2()
    }
}
