/*
 * Plays a chat video full screen in a drag-to-close screen, driven entirely by the bound
 * ChatVideoParams. performSetupView decides between a shared-element entry, where the surface and
 * controls stay hidden and starting is left to the transition listeners, and a plain entry, where
 * playback starts at once and PlayerStateListener is registered for focus pause/resume and
 * release. In both paths the cover image is loaded and the player is configured before it gets its
 * data source. Saving goes from saveVideo, which downloads remote URLs first, to saveLocal, which
 * runs SaveVideoTask behind a storage-write permission check.
 */
package com.prilanor.android.module.widget.preview

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout

import app.dialog.ActivityKit
import app.dialog.ComponentCallback2
import app.glide.target.GlideRequestFactory
import app.download.DownloadManager
import app.coroutine.launchOnComponent
import app.login.loading.ShowNonCancelableLoadingTask
import app.view.common.ActivityStateSaver
import app.common.kit.ui.transition.compat.addCallback2
import app.transition.shared.SharedNameMapper
import app.orientation.OrientationLocker
import app.video.chat.ChatVideoStorage
import app.video.chat.ClipTransitionSet
import app.view.preview.PreviewNetworkAlert
import app.view.preview.SaveVideoTask
import app.view.preview.VideoEnterListener
import app.view.preview.VideoExitListener
import app.view.preview.VideoPortraitClickListener
import app.view.preview.VideoSnapshotTask
import app.view.preview.VideoViewClickListener

import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.module.common.R
import com.prilanor.android.module.file.AppFileProvider
import com.prilanor.android.module.widget.CommonBottomItemDialog
import com.prilanor.android.module.widget.Orientation
import com.prilanor.android.module.widget.drag.DragCloseActivity
import com.prilanor.android.module.widget.videoview.ChatVideoParams
import com.prilanor.android.module.widget.videoview.VideoPlayerView
import com.prilanor.android.player.ExoPlayerView

import com.tencent.qcloud.tim.uikit.track.IMEventHelper

import app.util.invokeOnException
import app.util.submitDownloadSuspend

import widget.click.ClickAction

class VideoPlayActivity : DragCloseActivity() {
    /**
     * Assigned in performSetupView with only REVERSE_PORTRAIT allowed; onInterceptTouch reads its
     * requestedOrientation, so it must be set before touches are handled.
     */
    lateinit var orientationHelper: OrientationLocker
    
    /**
     * Filled through the BindKey annotation under "entity"; as a lateinit, reading it before
     * binding throws, and setup, touch and save code all read it.
     */
    @ActivityKit.BindKey("entity")
    private lateinit var params: ChatVideoParams

    /**
     * Lazy, so the DownloadManager is created only the first time a remote video is saved; local
     * saves never build it.
     */
    private val downloader: Lazy<DownloadManager> = lazy { DownloadManager.create(appContext) }

    /**
     * Set only while IMEventHelper reports a group-live or course registration; otherwise it stays
     * null and PlayerStateListener skips it.
     */
    private var onPlayCompleted: (() -> Unit)? = null

    override fun performPreLoad(bundle: Bundle?) {
        super.performPreLoad(bundle)
        setWindowFlags(512, 16, 1048576)
    }

    override fun performSetupView(view: View, bundle: Bundle?) {
        applySystemUiVisibility(true, false)
        super.performSetupView(view, bundle)
        if (params.enableSharedElement) {
            with(params.sharedCorners) {
                // The clip runs from the shared corners down to 0 on entry and from 0 back to the
                // corners on return, so both directions match the source thumbnail.
                window.sharedElementEnterTransition = ClipTransitionSet(this, 0f)
                window.sharedElementReturnTransition = ClipTransitionSet(0f, this)
            }
            addCallback2(this, "SHARED_ELEMENT_COMPAT", ActivityStateSaver(false, this, "SHARED_ELEMENT_COMPAT", this))
            setEnterSharedElementCallback(SharedNameMapper(
                { getAppString(R.string.common_transition_name) },
                { findViewById<VideoPlayerView>(R.id.videoPlayer).findViewById<ExoPlayerView>(R.id.player).ivCover },
            ))

            // The surface and bottom controller start hidden in shared mode, so only the cover is
            // visible while it flies in; VideoEnterListener is handed the enter transition right
            // after.
            findViewById<VideoPlayerView>(R.id.videoPlayer).findViewById<ExoPlayerView>(R.id.player).surfaceContainer.visibility = View.GONE
            findViewById<VideoPlayerView>(R.id.videoPlayer).findViewById<MotionLayout>(R.id.layoutBottomController)?.alpha = 0f
            window.sharedElementEnterTransition.addListener(VideoEnterListener(window.sharedElementEnterTransition, this))
            addCallback(VideoSnapshotTask(this))
        }

        orientationHelper = OrientationLocker(this).apply {
            allowedOrientations = listOf(Orientation.REVERSE_PORTRAIT)
        }

        findViewById<ImageView>(R.id.btnClose).setOnClickListener(VideoPortraitClickListener(this))
        findViewById<TextView>(R.id.btnSave).setOnClickListener(VideoViewClickListener(this))
        // INVISIBLE rather than GONE keeps the button's space in the layout; the drag menu gets
        // its save entry only when saving is allowed.
        findViewById<TextView>(R.id.btnSave).visibility = if (!params.allowSave) View.INVISIBLE else View.VISIBLE
        if (params.allowSave) {
            dragHelper.menuAction = {
                val dialog = CommonBottomItemDialog(this)
                dialog.addItem("保存到相册") {
                    // null is passed because the action comes from the menu, not from a clicked
                    // view.
                    saveVideo(null)
                    dismiss()
                }
                dialog.show()
            }
        }

        GlideRequestFactory.from(params)
                .loadWithUrl(findViewById<VideoPlayerView>(R.id.videoPlayer)
                        .findViewById<ExoPlayerView>(R.id.player)
                        .ivCover, params.videoCover)
                .also {
                    // -1 marks an unknown dimension; only when both are known, for example 720 and
                    // 1280, is the Glide request sized to 720x1280, otherwise its default size is
                    // kept.
                    if (params.videoWidth != -1  && params.videoHeight != -1) {
                        it.size.width = params.videoWidth
                        it.size.height = params.videoHeight
                    }
                }

        findViewById<VideoPlayerView>(R.id.videoPlayer).findViewById<ExoPlayerView>(R.id.player).apply {
            // The player stays paused after setup (no autoplay, no loop) and caches into the
            // "imVideo" directory from AppFileProvider.
            init(handler)
            setManMode(true)
            setAutoPlay(false)
            setEnableController(true)
            setEnableFullscreen(false)
            setLoop(false)
            setCacheEnable(true)
            cacheDir = AppFileProvider.get("imVideo")

            if (IMEventHelper.isRegisterPlayGroupLive() || IMEventHelper.isRegisterPlayCourse()) {
                // The returned callback is kept so PlayerStateListener can invoke it before the
                // player is released.
                onPlayCompleted = IMEventHelper.trackPlayer(this@VideoPlayActivity.findViewById<VideoPlayerView>(R.id.videoPlayer).monitor)
            }

            this@VideoPlayActivity.findViewById<VideoPlayerView>(R.id.videoPlayer).monitor.let { monitor ->
                monitor.listeners.add(PreviewNetworkAlert(this@VideoPlayActivity).also {
                    // The network alert is bound to the monitor's own player and added to its
                    // listeners, so it follows that player's events.
                    it.bindPlayer(monitor.player)
                })
            }

            if (params.videoWidth != -1 && params.videoHeight != -1) {
                setVideoSize(params.videoWidth, params.videoHeight)
            }

            dataSource = params.videoPath
            // replay() runs after dataSource is set; with autoplay off, actual playback begins
            // with start2() here or from the transition listeners.
            replay()
        }

        if (params.enableSharedElement) {
            // In shared mode start is left to VideoExitListener, and no PlayerStateListener is
            // registered, so focus pause/resume and release only apply to the plain path.
            window.sharedElementEnterTransition.addListener(VideoExitListener(window.sharedElementEnterTransition, this))
        } else {
            findViewById<VideoPlayerView>(R.id.videoPlayer).findViewById<ExoPlayerView>(R.id.player).start2()
            PlayerStateListener().let { addCallback(it, it) }
        }
    }

    /**
     * 根据窗口焦点暂停/恢复播放，并负责释放播放器
     */
    inner class PlayerStateListener : ComponentCallback2() {
        /**
         * Losing window focus, for example when a dialog opens, pauses the video; regaining it
         * calls start2() again.
         */
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                findViewById<VideoPlayerView>(R.id.videoPlayer).findViewById<ExoPlayerView>(R.id.player).start2()
            } else {
                findViewById<VideoPlayerView>(R.id.videoPlayer).findViewById<ExoPlayerView>(R.id.player).pauseVideo()
            }
        }

        /**
         * The flag is not checked: every call runs the tracking callback, if any, and then
         * releases the player.
         */
        override fun onUserVisibleHint(isVisibleToUser: Boolean) {
            onPlayCompleted?.invoke()
            findViewById<VideoPlayerView>(R.id.videoPlayer).findViewById<ExoPlayerView>(R.id.player).release2()
        }
    }

    override fun showAll() {
        // Only alpha changes, so the controller stays laid out and keeps receiving touches while
        // hidden.
        findViewById<VideoPlayerView>(R.id.videoPlayer).findViewById<MotionLayout>(R.id.layoutBottomController)?.alpha = 1.0F
    }

    override fun hideAll() {
        findViewById<VideoPlayerView>(R.id.videoPlayer).findViewById<MotionLayout>(R.id.layoutBottomController)?.alpha = 0.0F
    }

    override fun onInterceptTouch(ev: MotionEvent): Boolean {
        // 共享元素模式下，仅横屏时拦截触摸
        return if (params.enableSharedElement && orientationHelper.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            && orientationHelper.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            // Example: shared mode with a portrait requested orientation returns false; outside
            // shared mode every event returns true.
            false
        } else {
            true
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_video_play

    override fun getBackgroundView(): View = view

    override fun getDragView(): View = findViewById(R.id.videoPlayer)

    fun saveVideo(view: View?) {
        val videoUrl = params.videoPath
        // Any path not starting with "http" (this includes "https" URLs as remote) is treated as a
        // local file and saved directly.
        if (!videoUrl.startsWith("http")) {
            saveLocal(videoUrl)
        } else {
            val storage = ChatVideoStorage(videoUrl)
            launchOnComponent {
                // A non-cancelable loading dialog covers the suspended download; the downloaded
                // file's absolute path is then saved like a local one.
                postUI(ShowNonCancelableLoadingTask(this@VideoPlayActivity, "正在下载"))
                val state = downloader.value.submitDownloadSuspend(storage.videoDir, storage.filename, storage.uri)
                hideLoading()
                saveLocal(state.fullAbsolutePath)
            }.invokeOnException {
                // On a failed download the dialog is still hidden, so it does not stay on screen,
                // and nothing is saved.
                hideLoading()
            }
        }
    }

    fun saveLocal(rawfile: String) {
        // Read once here and given to SaveVideoTask, so one save uses one timestamp.
        val timeStamp = System.currentTimeMillis()

        // SaveVideoTask runs through ClickAction tied to the storage-write permission, so the copy
        // only proceeds after the "checkPermission" step.
        ClickAction.createDefault(this, null, LocalPermissionManager.Permission.StorageWrite.permissionName,
            SaveVideoTask(this, rawfile, timeStamp),
            "checkPermission"
        ).also { it.execute(true) }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
