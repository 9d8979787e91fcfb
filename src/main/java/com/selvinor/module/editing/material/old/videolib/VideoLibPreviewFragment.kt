/*
 * Previews one video-library item: a blurred cover sits behind a player, and a use button acts on
 * the item. onPreload reads the item, config, source type and checked count. onSetupView then
 * builds the player and the button's look from them, while the pause, resume and destroy hooks
 * drive that same player view. For the camera-background source, use hands the item's local file
 * to the config's selector. Otherwise it toggles the checked state and posts a VideoLibEvent on
 * the EventBus, keeping a local count capped at 9.
 */
package com.selvinor.module.editing.material.old.videolib

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.cache.MediaFileManager
import app.download.DownloadManager
import app.editing.material.ui.video.VideoLibEvent
import app.file.util.FileUtils
import app.glide.target.GlideRequestFactory
import app.player.ui.PlayerListener
import app.ui.effect.ViewUtils2
import app.util.AppUtils
import butterknife.OnClick
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.system.NetState
import com.prilanor.android.view.core.checked.CheckTextView
import com.selvinor.module.editing.R
import selnelio.medialib.common.base.MediaPagerBase
import selnelio.medialib.module.editv2.videolib.MVideoLib
import selnelio.medialib.module.editv2.videolib.VideoLibConfig
import org.greenrobot.eventbus.EventBus

class VideoLibPreviewFragment : MediaPagerBase() {

    private var videoLib: MVideoLib? = null

    private var config: VideoLibConfig? = null

    /**
     * Starts from the count sent by the list page and is adjusted only in use. It is not sent
     * back.
     */
    private var checkedCount = 0

    private var sourceType = "TYPE_FROM_VIDEO_CLIP2"

    private val glideLoader by lazy { GlideRequestFactory.from(this) }

    override fun bindLayout(): Int = R.layout.media_frag_video_lib_preview

    /**
     * Pause, resume and destroy act on the player view, so playback follows the page's lifecycle.
     */
    override fun onPerformDestroy() {
        super.onPerformDestroy()
        requireView().findViewById<ExoPlayerView>(R.id.playerView).release2()
    }

    override fun onPerformPause() {
        super.onPerformPause()
        requireView().findViewById<ExoPlayerView>(R.id.playerView).pauseVideo()
    }

    override fun onPerformResume() {
        super.onPerformResume()
        requireView().findViewById<ExoPlayerView>(R.id.playerView).start2()
    }

    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        videoLib = getArgument("entity")
        config = getArgument("KEY_CONFIG", null)
        sourceType = getArgument("type", "TYPE_FROM_VIDEO_CLIP2")
        checkedCount = getArgument("CHECKED_COUNT", 0)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Without an item, neither the cover nor the player is set up.
        videoLib?.let { entity ->
            glideLoader.loadWithUrl(
                requireView().findViewById<ImageView>(R.id.ivBg),
                entity.imageUrl
            ).run {
                // The blur is set on the request options before load starts it.
                options.blurRadius = 25
                load()
            }

            requireView().findViewById<ExoPlayerView>(R.id.playerView).run {
                setHandler(this@VideoLibPreviewFragment.getHandler())
                cacheEnable = true
                setAspectRatio(entity.ratio)
                autoPlay = true
                cacheDir = MediaFileManager.get("videoCache")
                // Plays the local file only when the download of videoUrl into videoCache is
                // complete and localPath has a size above 0. Otherwise it streams videoUrl; for
                // example, a finished download whose file is empty still streams.
                setDataSource(
                    if (DownloadManager.create(context).getStateByDir(
                            MediaFileManager.get("videoCache"),
                            entity.videoUrl
                        ).isComplete() && FileUtils.getTotalSize(entity.localPath) > 0
                    ) entity.localPath else entity.videoUrl
                )
                setMonitor(object : PlayerListener() {

                    // The fraction is scaled to the seek bar's range: 0.37 becomes 37.
                    override fun progress(progress: Float, current: Long, duration: Long) {
                        super.progress(progress, current, duration)
                        requireView().findViewById<SeekBar>(R.id.seekBarVideo)
                            .setProgress((progress * 100).toInt())
                    }

                    override fun networkAlert(state: NetState?, rePlayCall: Runnable?) {
                        // The alert appears only when the player offers a replay action.
                        if (rePlayCall != null) AppUtils.showNetworkAlert(this@VideoLibPreviewFragment, rePlayCall)
                    }

                    override fun onPadChanged(isPlaying: Boolean) {
                        super.onPadChanged(isPlaying)
                        // The seek bar is visible only while playback is stopped.
                        requireView().findViewById<View>(R.id.seekBarVideo)
                            .setVisibility(if (!isPlaying) View.VISIBLE else View.GONE)
                    }
                })
            }
        }

        if ("TYPE_FROM_VIDEO_CLIP2" == sourceType) {
            requireView().findViewById<TextView>(R.id.tvUse).run {
                ViewUtils2.setCompoundDrawableResources(
                    this, R.drawable.selector_video_lib_checked, 0, 0, 0
                )
            }

            requireView().findViewById<CheckTextView>(R.id.tvUse).also {
                // Checked only when selectedIndex is above 0. A null item, or an index of -1 or 0,
                // leaves it unchecked.
                it.setChecked((videoLib?.selectedIndex ?: -1) > 0)
            }
        } else {
            ViewUtils2.setCompoundDrawableResources(
                requireView().findViewById<TextView>(R.id.tvUse), 0, 0, 0, 0
            )
        }
    }

    /**
     * A camera-background use with a config needs videoLib to be set.
     */
    @OnClick
    fun use() {
        if (sourceType == "TYPE_FROM_CAMERA_BG") {
            config?.let {
                val selector = it.selector
                val file = MediaFile(videoLib!!.localPath)
                selector?.onSelect(file)
            }
        } else {
            videoLib?.let { item ->
                if (requireView().findViewById<CheckTextView>(R.id.tvUse).checked) {
                    requireView().findViewById<CheckTextView>(R.id.tvUse).setChecked(false)
                    // Unchecking lowers the count and posts a false event for the item.
                    checkedCount--
                    EventBus.getDefault().post(VideoLibEvent(false, item))
                } else {
                    // Nine or more already checked: a toast is shown, and neither the state nor
                    // any event changes.
                    if (checkedCount >= 9) {
                        showToast(getString(R.string.clip_resource_count_limit))
                    } else {
                        requireView().findViewById<CheckTextView>(R.id.tvUse).setChecked(true)
                        checkedCount++
                        EventBus.getDefault().post(VideoLibEvent(true, item))
                        // After a new pick, the pages above MediaVideoLibFragment are closed,
                        // including this preview.
                        AppUtils.finishPagersAbove(this, MediaVideoLibFragment::class.java, null)
                    }
                }
            }
        }
    }
}
