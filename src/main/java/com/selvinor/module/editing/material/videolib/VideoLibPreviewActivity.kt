/*
 * Previews one library video over a blurred copy of its cover image. A seek bar mirrors playback
 * progress. The player follows the activity lifecycle: it starts on resume, pauses on pause and is
 * released on exit. The use button toggles whether the material is used and finishes with the new
 * state, unless canUse is false, in which case it only shows a limit toast.
 */
package com.selvinor.module.editing.material.videolib

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import app.dialog.ActivityKit
import app.glide.target.GlideRequestFactory as ImageRequestFactory
import app.player.ui.PlayerListener
import butterknife.OnClick
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.system.NetState
import com.prilanor.android.view.core.checked.CheckTextView
import com.selvinor.module.editing.R
import app.util.AppUtils
import selnelio.medialib.module.editv2.videolib.MVideoLib

class VideoLibPreviewActivity : LocalActivityBase() {
    /** 数据 [MVideoLib] */
    @ActivityKit.BindKey
    lateinit var videoLib: MVideoLib

    /** 素材是否已经被使用了 */
    @ActivityKit.BindKey
    private var isUsed = false

    /** 素材是否允许被使用 */
    @ActivityKit.BindKey
    private var canUse = false

    override fun performExit(activityDestroyed: Boolean) {
        super.performExit(activityDestroyed)
        // The player is released on exit so it does not keep decoding or holding cache after the
        // screen closes.
        findViewById<ExoPlayerView>(R.id.playerView).release2()
    }

    override fun performPause() {
        super.performPause()
        findViewById<ExoPlayerView>(R.id.playerView).pauseVideo()
    }

    override fun performResume() {
        super.performResume()
        findViewById<ExoPlayerView>(R.id.playerView).start2()
    }

    override fun performPreLoad(savedState: Bundle?) {
        super.performPreLoad(savedState)
        val colors = this.colors
        applyFlags(colors[0], colors[1], 16, 32)
    }

    override fun performSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.performSetupView(rootView, savedInstanceState)

        findViewById<ImageView>(R.id.ivBg).also {
            ImageRequestFactory.from(this).loadWithUrl(it, videoLib.imageUrl).also { request ->
                request.options.blurRadius = 25
                request.disableTransition()
                request.submit()
            }
        }

        findViewById<ExoPlayerView>(R.id.playerView).also { player ->
            player.setCacheEnable(true)
            player.setAspectRatio(videoLib.ratio)
            player.setAutoPlay(true)
            // A non-empty local path takes priority, so a downloaded video plays from disk instead
            // of the network.
            player.setDataSource(if (videoLib.localPath.isEmpty()) videoLib.videoUrl else videoLib.localPath)
            player.setMonitor(object : PlayerListener() {
                override fun networkAlert(state: NetState?, action: Runnable?) {
                    // The alert is shown only when the player supplies an action to run from it.
                    if (action != null) AppUtils.showNetworkAlert(this@VideoLibPreviewActivity, action)
                }

                override fun onPadChanged(visible: Boolean) {
                    super.onPadChanged(visible)
                    // The seek bar hides while the control pad is visible and returns when the pad
                    // hides.
                    findViewById<SeekBar>(R.id.seekBarVideo).visibility = if (visible) View.GONE else View.VISIBLE
                }

                override fun progress(percent: Float, current: Long, duration: Long) {
                    super.progress(percent, current, duration)
                    // Percent is scaled by 100 and truncated, so a value of 0.375 becomes 37.
                    findViewById<SeekBar>(R.id.seekBarVideo).progress = (percent * 100).toInt()
                }
            })
        }

        // 是否已经使用
        findViewById<CheckTextView>(R.id.tvUse).isChecked = isUsed
    }

    @OnClick
    fun onUseClicked() {
        // If the material is not allowed, the toast is the only effect and the state stays
        // unchanged.
        if (!canUse) showToast(getString(R.string.clip_resource_count_limit))
        else findViewById<CheckTextView>(R.id.tvUse).also {
            // The flag is toggled before finishSelf so the result carries the new state; a
            // material already in use is reported as unused.
            isUsed = !isUsed
            it.isChecked = isUsed
            finishSelf(isUsed)
        }
    }

    override fun getLayoutResId(): Int = R.layout.media_frag_video_lib_preview
}
