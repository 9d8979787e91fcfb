/*
 * Plays a chat video full-screen inside a draggable shared-element page and lets the user save it
 * to the photo album. Setup reads the ChatVideoInfo argument, loads the cover and configures the
 * embedded ExoPlayerView. The data source, size and listeners are set only on the first
 * configuration, guarded by playerPrepared, while calls after a rotation only reapply the player
 * settings. Saving a local path goes straight to the album, while a remote one is first downloaded
 * into the imVideo cache. Touch dispatch watches for a long press that opens a save dialog, and
 * pause, resume and exit drive the player's lifecycle.
 */
package com.tencent.qcloud.tim.uikit.ui.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.common.R as CommonR
import com.prilanor.android.module.widget.CommonBottomItemDialog
import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.system.NetState
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.extension.submitSuspend
import com.tencent.qcloud.tim.uikit.model.ChatVideoInfo
import com.prilanor.android.module.widget.videoview.VideoPlayerView
import com.tencent.qcloud.tim.uikit.track.IMEventHelper

import widget.click.ClickAction
import com.prilanor.android.utils.ViewUtils
import kotlinx.android.synthetic.main.activity_video_play.*
import com.prilanor.android.app.core.ActivityCallback
import app.download.DownloadManager
import com.prilanor.android.glide.ImageLoader2
import common.android.kit.media.MediaProbe
import app.player.ui.PlayerListener
import app.coroutine.CoroutineLauncher
import app.base.core.storage.path.PathUtils
import com.prilanor.android.utils.StringUtils
import app.util.AppUtils

import java.io.Serializable
import kotlin.math.abs

class VideoPlayActivity : DragSharedElementActivity() {

    /**
     * Created lazily, so it is built only the first time a remote video is saved.
     */
    private val downloader by lazy(LazyThreadSafetyMode.NONE) { DownloadManager.create(appContext) }
    /**
     * Set when closing from landscape, so the configuration change caused by the portrait request
     * finishes the page instead of reloading the video.
     */
    private var back2previewsFlag = false
    /**
     * Holds what IMEventHelper.trackPlayer returns, and stays null unless trackPlayEvent
     * registered tracking; performExit invokes it.
     */
    private var postSensorDataAction: (() -> Unit)? = null
    private lateinit var videoInfo: ChatVideoInfo
    /**
     * Makes play attach the listener, size and data source only once, however many times loadVideo
     * runs.
     */
    private var playerPrepared = false
    /**
     * Raw screen coordinates of the last ACTION_DOWN; ACTION_MOVE compares against them with
     * touchSlop.
     */
    private var downX = 0f
    private var downY = 0f
    private val touchSlop by lazy(LazyThreadSafetyMode.NONE) { ViewConfiguration.get(appContext).scaledTouchSlop }
    /**
     * Posted on each ACTION_DOWN after the long-press timeout; when it fires it opens a bottom
     * dialog with one save item and sets isLongClick, so dispatchTouchEvent consumes the rest of
     * the gesture.
     */
    private val longPressCallback = object : Runnable {
        var isLongClick = false

        var isPressed = false

        override fun run() {
            // UP removes this callback; a run that still comes after a release is caught here and
            // does nothing.
            if (!isPressed) return
            // Only a false allowSave blocks the dialog; onSetupView uses the same check to hide
            // btnSave.
            if (videoInfo.allowSave == false) return
            CommonBottomItemDialog(component).apply {
                addItem("保存到相册") {
                    // Passes null because this save comes from the dialog, not from a clicked
                    // view.
                    onSaveClicked(null)
                    it.dismiss()
                }
            }.show()
            // Stays true until UP or CANCEL clears it, so later moves are not passed on to the
            // page.
            isLongClick = true
        }
    }

    companion object {
        /**
         * Uses the plain start when no shared element is given, otherwise the shared-element
         * transition with the given corner radius.
         */
        fun start(component: ViewComponent, videoInfo: Serializable, sharedRadius: Float = 0F, sharedElement: View? = null) {
            if (sharedElement == null) {
                DragSharedElementActivity.startWithDefault(component, videoInfo, VideoPlayActivity::class.java)
            } else {
                DragSharedElementActivity.startWithSharedElement(component, videoInfo, sharedRadius, sharedElement, VideoPlayActivity::class.java)
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_video_play
    }

    /**
     * Returning true in landscape turns drag-to-dismiss off, so it works only in portrait.
     */
    override fun disallowDrag(event: MotionEvent): Boolean {
        val orientation = resources.configuration.orientation
        return Configuration.ORIENTATION_LANDSCAPE == orientation
    }

    override fun getDragSharedElement(): View {
        return videoPlayer
    }

    override fun getDragSharedRoot(): View {
        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (back2previewsFlag) {
            finish()
            return
        }
        // Reloads the cover and reapplies the player settings for the new orientation.
        loadVideo()
    }

    // Landscape turns back to portrait first; portrait closes the page.
    private fun back2previews(): Boolean {
        // Returns false only when the orientation is neither landscape nor portrait.
        val orientation: Int = resources.configuration.orientation
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            back2previewsFlag = true
            return true
        }
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            finish()
            return true
        }
        return false
    }

    override fun onSetupView(content: View, saved: Bundle?) {
        applySystemUiVisibility(true, false)
        super.onSetupView(content, saved)
        btnClose.setOnClickListener {
            back2previews()
        }
        btnSave.setOnClickListener {
            onSaveClicked(it)
        }
        addDraggingHideView(btnClose)
        // Without an "entity" argument, setup stops here and no cover or video is loaded.
        videoInfo =
            getArgument<ChatVideoInfo>("entity") ?: return
        // INVISIBLE rather than GONE, so the hidden button still keeps its place in the layout.
        btnSave.visibility = if (videoInfo.allowSave == false) View.INVISIBLE else View.VISIBLE
        loadVideo()
    }

    private fun loadVideo() {
        val request = ImageLoader2.with(videoInfo)
            .load(videoPlayer.findViewById<ExoPlayerView>(R.id.player).ivCover, videoInfo.videoCover)
        // A value of -1 marks an unknown dimension, and both must be known. For example, a
        // 720x1280 video sets the request to 720 wide and 1280 high.
        if (videoInfo.videoWidth != -1 && videoInfo.videoHeight != -1) {
            request.size.width = videoInfo.videoWidth
            request.size.height = videoInfo.videoHeight
        }
        play(videoPlayer, videoInfo)
    }

    private fun onSaveClicked(view: View?) {
        val path = videoInfo.videoPath
        // Taken at click time and used as the album entry name in both branches.
        val now = System.currentTimeMillis()
        // Any path not starting with "http" is treated as a local file and saved after the
        // storage-write permission check; both http and https URLs take the download branch below.
        if (!path.startsWith("http")) {
            ClickAction.createDefault(
                this, null, LocalPermissionManager.Permission.StorageWrite.permissionName,
                Runnable {
                    MediaProbe.saveToAlbum(appContext, "videoapp", path, now.toString(), "", false)
                    ViewUtils.showToast(
                        this@VideoPlayActivity,
                        CommonR.drawable.ic_toast_success,
                        "保存成功"
                    )
                }, "checkPermission"
            ).execute(true)
            return
        }
        // Text after the last dot, or empty if there is none. For example, ".../clip.mp4" gives
        // "mp4".
        val extension = path.substringAfterLast(".", "")
        val cacheName = StringUtils.buildFileName(path, false, StringBuilder(), extension)
        // The trailing block hides the loading view if the coroutine fails, because the
        // hideLoading inside runs only after a successful download.
        AppUtils.invokeOnException(
            CoroutineLauncher.launch(this) {
                showForceLoading("正在下载")
                downloader.submitSuspend(
                    PathUtils.cacheDir("imVideo"),
                    cacheName, path
                ).also {
                    // Hidden before the permission check, so the loading view does not cover the
                    // permission prompt.
                    hideLoading()
                    ClickAction.createDefault(
                        this@VideoPlayActivity, null,
                        LocalPermissionManager.Permission.StorageWrite.permissionName,
                        Runnable {
                            MediaProbe.saveToAlbum(
                                appContext, "videoapp",
                                it.getFullAbsolutePath(), now.toString(), "", false
                            )
                            ViewUtils.showToast(
                                this@VideoPlayActivity,
                                CommonR.drawable.ic_toast_success,
                                "保存成功"
                            )
                        }, "checkPermission"
                    ).execute(true)
                }
            }
        ) {
            hideLoading()
        }
    }

    private fun play(
        playerView: VideoPlayerView,
        videoInfo: ChatVideoInfo
    ) {
        // These settings and the cache start are reapplied on every call, including after
        // rotation.
        playerView.findViewById<ExoPlayerView>(R.id.player).setHandler(playerView.handler)
        playerView.findViewById<ExoPlayerView>(R.id.player).setManMode(true)
        playerView.findViewById<ExoPlayerView>(R.id.player).setAutoPlay(true)
        playerView.findViewById<ExoPlayerView>(R.id.player).setEnableController(true)
        playerView.findViewById<ExoPlayerView>(R.id.player).setEnableFullscreen(false)
        playerView.findViewById<ExoPlayerView>(R.id.player).setLoop(false)
        playerView.findViewById<ExoPlayerView>(R.id.player).setCacheEnable(true)
        playerView.findViewById<ExoPlayerView>(R.id.player).startCache(PathUtils.cacheDir("imVideo"))
        if (playerPrepared) return
        playerPrepared = true
        trackPlayEvent()
        // The network alert is shown only when the player supplies an action to run; a null action
        // skips it.
        playerView.monitor.listeners.add(object : PlayerListener() {
            override fun networkAlert(
                state: NetState?,
                action: Runnable?
            ) {
                AppUtils.showNetworkAlert(component, action ?: return)
            }
        })
        // The same -1 check as in loadVideo; the player is sized only when both dimensions are
        // known.
        if (videoInfo.videoWidth != -1 && videoInfo.videoHeight != -1) {
            playerView.findViewById<ExoPlayerView>(R.id.player).setVideoSize(
                videoInfo.videoWidth,
                videoInfo.videoHeight
            )
        }
        playerView.findViewById<ExoPlayerView>(R.id.player).setDataSource(videoInfo.videoPath)
        // Starts playback from position 0.
        playerView.findViewById<ExoPlayerView>(R.id.player).prepareAndPlay(0)
    }

    private fun trackPlayEvent() {
        // Tracking is attached only when IMEventHelper has either registration.
        if (IMEventHelper.isRegisterPlayGroupLive() || IMEventHelper.isRegisterPlayCourse()) {
            postSensorDataAction = IMEventHelper.trackPlayer(videoPlayer.monitor)
        }
    }

    override fun onPreLoad(state: Bundle?) {
        super.onPreLoad(state)
        setWindowFlags(512, 16)
        addCallback(object : ActivityCallback() {
            override fun onBackPressed(): Boolean {
                return back2previews()
            }
        })
    }

    override fun performPause() {
        super.performPause()
        videoPlayer.findViewById<ExoPlayerView>(R.id.player).pauseVideo()
    }

    override fun performResume() {
        super.performResume()
        videoPlayer.findViewById<ExoPlayerView>(R.id.player).start2()
    }

    override fun performExit(dead: Boolean) {
        super.performExit(dead)
        // Runs the tracking callback before the player is released.
        postSensorDataAction?.invoke()
        videoPlayer.findViewById<ExoPlayerView>(R.id.player).release2()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // A null event matches no branch and goes straight to the super call.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                longPressCallback.isPressed = true
                longPressCallback.isLongClick = false
                downX = event?.rawX ?: 0f
                downY = event?.rawY ?: 0f
                postDelay(longPressCallback, ViewConfiguration.getLongPressTimeout())
            }
            // A move beyond the touch slop cancels the pending long press; the flags stay as they are.
            MotionEvent.ACTION_MOVE -> {
                // Either axis moving past the touch slop cancels the long press. For example, with
                // a slop of 24, a 30 px horizontal move cancels it.
                if (event != null && (abs(event.rawX - downX) > touchSlop || abs(event.rawY - downY) > touchSlop)) {
                    removeAction(longPressCallback)
                }
            }
            // Clearing both flags ends the long-press state, so the next gesture starts fresh.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                removeAction(longPressCallback)
                longPressCallback.isPressed = false
                longPressCallback.isLongClick = false
            }
        }
        // While a long press is active, events are consumed here and do not reach the page or the
        // player.
        return if (longPressCallback.isLongClick) true else super.dispatchTouchEvent(event)
    }
}
