/*
 * Supplies the pages of a preview pager of IMaterial items, choosing an image or a video page for
 * each item. A photo whose media file is a video, and every library video, gets a VideoVH. That
 * holder drives an ExoPlayerView with a play button, a progress bar, time text and a controller
 * bar that fades out three seconds after use. Selecting a page resets its controls, sizes the
 * player, loads the cover and starts playback, while a user-driven deselection stops the player.
 * The PlayerMonitor callbacks share the isSeeking and isCompleted flags with the holder, and most
 * of them ignore events while the page is not selected.
 */
package com.selvinor.module.editing.material.photo.preview

import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.ComponentCallback2
import app.glide.target.GlideRequestFactory
import app.pager2.ViewHolder
import app.player.ui.PlayerListener
import app.seek.config.TickProgressInfo
import app.seek.config.TickSeekListener
import app.video.animation.ValueAnimatorWrapper
import app.view.common.helper.ViewLoadingUtils.cancelTask
import app.login.state.PublishTimelineCallback
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.entity.VideoLib
import com.prilanor.android.module.base.LocalPagerHolderBase
import com.prilanor.android.module.file.AppFileProvider
import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.player.MediaException
import com.prilanor.android.player.PlayState
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.prilanor.android.system.NetState
import com.prilanor.android.view.core.container.SuperFrameLayout
import com.selvinor.module.editing.R
import app.util.AppUtils
import kotlin.math.roundToInt

class AlbumPreviewPagerAdapter(component: ViewComponent) : PublishTimelineCallback<IMaterial, AlbumPreviewPagerAdapter.VH>(component) {

    companion object {
        const val NO_VALUE = 0

        // Size and source of a previewed material: a photo's file, or a library video's local copy or url.
        fun materialWidth(material: IMaterial?): Int = when (material) {
            is PhotoAlbum -> material.mediaFile.width
            is VideoLib -> material.videoInfo.width.toInt()
            else -> 0
        }

        /**
         * Returns 0 for null or any other material type, the same as materialWidth.
         */
        fun materialHeight(material: IMaterial?): Int = when (material) {
            is PhotoAlbum -> material.mediaFile.height
            is VideoLib -> material.videoInfo.height.toInt()
            else -> 0
        }

        /**
         * A library video's local path is used only if a file exists there; otherwise its url is
         * used, and an empty string if there is no url.
         */
        fun materialUri(material: IMaterial?): String = when (material) {
            is PhotoAlbum -> material.mediaFile.uri
            is VideoLib -> material.videoInfo.localPath?.takeIf { java.io.File(it).exists() } ?: material.videoInfo.videoUrl ?: ""
            else -> ""
        }
    }

    /**
     * Created on first use with no locking; every holder of this adapter shares this one factory.
     */
    val glideLoader: GlideRequestFactory by lazy(
            LazyThreadSafetyMode.NONE) { GlideRequestFactory.from(this) }

    /**
     * The type numbers come from getItemType: 0 is an image page and 1 is a video page. Any other
     * type maps to 0, meaning no layout resource.
     */
    override fun getLayoutRes(type: Any): Int {
        return when (type) {
            0 -> R.layout.item_album_preview_type_image
            1 -> R.layout.item_album_preview_type_video
            else -> 0
        }
    }

    /**
     * A PhotoAlbum is a video page only when its media file is a video, while a VideoLib is always
     * a video page. Any other value falls back to the base type, and the cast throws if the value
     * is not an IMaterial.
     */
    override fun getItemType(position: Int): Any {
        val value = items[position].value as IMaterial
        if (value is PhotoAlbum) {
            return if (value.mediaFile.isVideo) 1 else 0
        } else if (value is VideoLib) {
            return 1
        }
        return super.getItemType(position)
    }

    /**
     * Calls getItemType again for the same position, so the holder class always matches the layout
     * that getLayoutRes chose.
     */
    override fun createHolder(position: Int, itemView: View): VH {
        return when (getItemType(position)) {
            0 -> ImageVH(itemView, component)
            1 -> VideoVH(itemView, component)
            else -> VH(itemView, component)
        }
    }

    /**
     * The base handling runs first. A deselection that is not a user action leaves the player
     * running.
     */
    override fun onItemDeselect(viewHolder: VH, item: IMaterial, position: Int, isUserAction: Boolean) {
        super.onItemDeselect(viewHolder, item, position, isUserAction)
        // A page left once the pager settles stops its video; selected again, it plays from the start.
        if (isUserAction && viewHolder is VideoVH) {
            viewHolder.exoPlayer.stop2()
            viewHolder.cancelHideController()
        }
    }

    /**
     * Adds nothing of its own; it exists so the image and video holders share one holder type for
     * the adapter.
     */
    open inner class VH(itemView: View, component: ViewComponent) :
            LocalPagerHolderBase<IMaterial>(itemView, component) {

    }

    inner class ImageVH(itemView: View, component: ViewComponent) : VH(itemView, component) {

        @BindView(R.id.ivPic)
        lateinit var ivPic: ImageView

        /**
         * On recycle, requests item.image into ivPic, passing the black colour resource for both
         * extra arguments.
         */
        override fun onRecycle() {
            glideLoader.buildRequest(ivPic, item.image, R.color.black, R.color.black)
        }
    }

    inner class VideoVH(itemView: View, component: ViewComponent) : VH(itemView, component) {

        @BindView(R.id.exoPlayer)
        lateinit var exoPlayer: ExoPlayerView

        @BindView(R.id.ivPlay)
        lateinit var ivPlay: ImageView

        @BindView(R.id.playerLoading)
        lateinit var playerLoading: SuperFrameLayout

        @BindView(R.id.cbPlayCtrl)
        lateinit var cbPlayCtrl: CheckBox

        @BindView(R.id.sbProgress)
        lateinit var sbProgress: TickSeekBar

        @BindView(R.id.tvProgress)
        lateinit var tvProgress: TextView

        @BindView(R.id.llPlayerController)
        lateinit var llPlayerController: LinearLayout

        // Hides the player controller once the delay has passed
        val hideControllerTask = Runnable { animateControllerVisibility(false) }
        /**
         * Holds the fade that is running, so a new fade can cancel it before starting.
         */
        var animator: ValueAnimatorWrapper? = null
        /**
         * True while the user drags the bar, so player progress does not move the thumb under
         * their finger.
         */
        var isSeeking = false
        /**
         * Set on completion and cleared on start or prepare, so the time text stays at the end
         * once playback finishes.
         */
        var isCompleted = false
        /**
         * Runs for both selection and deselection. It cancels any pending hide and resets the
         * controls before the duration text is built. A PhotoAlbum duration is used as it stands,
         * while a VideoLib duration is multiplied by 1000: 83.4 becomes 83400, which is shown as
         * "01:23".
         */
        override fun onSelectionChanged(selected: Boolean) {
            cancelTask(component, hideControllerTask)

            sbProgress.progress = 0f
            tvProgress.visibility = View.VISIBLE
            ivPlay.visibility = View.GONE
            cbPlayCtrl.isChecked = false
            playerLoading.visibility = View.GONE
            updateProgressText(0,
                    when (item) {
                        is PhotoAlbum -> {
                            (item as PhotoAlbum).mediaFile.duration
                        }
                        is VideoLib -> {
                            ((item as VideoLib).videoInfo.duration * 1000).toLong()
                        }
                        else -> 0L
                    })
            sbProgress.progress = 0f

            // A zero in either dimension, as for an unknown material, gives a product of 0 and
            // skips the sizing.
            if (materialWidth(item) * materialHeight(item) > 0) {
                exoPlayer.setVideoSize(materialWidth(item),
                        materialHeight(item))
            }
            // The cover is loaded from the same source the video will play, with no transition.
            val coverRequest = glideLoader.loadWithUrl(exoPlayer.ivCover, materialUri(item))
            coverRequest.disableTransition()
            coverRequest.submit()
            // Only the selected page starts playing; a deselected page keeps only its reset
            // controls and cover.
            if (selected) {
                startPlayback()
            }
        }
        fun onSelectionChanged2Unused(selected: Boolean) {
            if (selected) {
                exoPlayer.stop2()
                cancelHideController()
            }
        }

        /**
         * Configures each holder's player once: manual mode, seek-play, sound on, caching in
         * "videoCache", no looping, and this holder's PlayerMonitor. The callback on the adapter's
         * component pauses the player when the window loses focus and resumes it on regaining
         * focus only if it was paused. Any visibility hint stops the player and cancels the
         * pending hide.
         */
        init {
            exoPlayer.let { player ->
                player.setManMode(true)
                player.setSeekPlay(true)
                player.setVoiceEnable(true)
                player.setMonitor(PlayerMonitor())
                player.cacheDir = AppFileProvider.get("videoCache")
                player.setCacheEnable(true)
                player.setLoop(false)
            }
            this@AlbumPreviewPagerAdapter.component.addCallback(object : ComponentCallback2() {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        if (exoPlayer.isPaused) {
                            exoPlayer.start2()
                        }
                    } else {
                        exoPlayer.pauseVideo()
                    }
                }
                override fun onUserVisibleHint(visible: Boolean) {
                    exoPlayer.stop2()
                    cancelHideController()
                }
            })
            sbProgress.setOnSeekChangeListener(SeekBarListener())
        }

        /**
         * Both the play icon and the checkbox land here, and the icon's visibility decides the
         * direction. If a frame has already been decoded, the player resumes from its position;
         * otherwise playback is set up from scratch. Every click restarts the three-second hide
         * timer.
         */
        @OnClick(R.id.ivPlay, R.id.cbPlayCtrl)
        fun onClickPlay() {
            if (ivPlay.visibility == View.VISIBLE) {
                if (exoPlayer.hasVideoFrame()) {
                    exoPlayer.start2()
                } else {
                    startPlayback()
                }
                ivPlay.visibility = View.GONE
                cbPlayCtrl.isChecked = true
            } else {
                exoPlayer.pauseVideo()
                ivPlay.visibility = View.VISIBLE
                cbPlayCtrl.isChecked = false
                playerLoading.visibility = View.GONE
            }
            scheduleHideController()
        }

        /**
         * Cancels first so that at most one hide is pending. The new hide is posted only if the
         * component exists and is available.
         */
        fun scheduleHideController() {
            cancelTask(component, hideControllerTask)
            val holderComponent = component
            if (holderComponent != null && holderComponent.isAvailable) {
                holderComponent.postDelay(hideControllerTask, 3000)
            }
        }

        fun cancelHideController() {
            cancelTask(component, hideControllerTask)
        }

        /**
         * Minutes are not capped at 59 and seconds are rounded. For example, 3725000 ms gives 62
         * minutes and 5 seconds, shown as "62:05".
         */
        fun formatTime(duration: Long): String {
            val min = duration / (1000 * 60)
            val se = (duration % (1000 * 60) / 1000f).roundToInt().toLong()
            return (if (min < 10) "0" else "") + min + ":" +
                    (if (se < 10) "0" else "") + se
        }

        fun updateProgressText(current: Long, timeEnd: Long) {
            tvProgress.text = formatTime(current) + "/" + formatTime(timeEnd)
        }

        /**
         * Fades from the current alpha, capped at 1. A start listener makes the bar visible before
         * it fades in, or cancels a pending hide before it fades out. The end listener snaps alpha
         * and visibility, and a shown bar schedules its own hide, so each show ends in a fade-out
         * three seconds later.
         */
        fun animateControllerVisibility(show: Boolean) {
            animator?.cancel()
            animator = ValueAnimatorWrapper(false).apply {
                setUpdateTarget(floatArrayOf(Math.min(llPlayerController.alpha, 1f),
                        if (show) 1f else Math.min(llPlayerController.alpha, 0f)))
                duration = 200
                setInterpolator(DecelerateInterpolator())
                addStartListener {
                    if (show) {
                        llPlayerController.visibility = View.VISIBLE
                    } else {
                        cancelHideController()
                    }
                }
                addUpdateListener {
                    val alpha = it.animatedValue as Float
                    llPlayerController.alpha = alpha
                }
                addEndListener {
                    if (show) {
                        llPlayerController.alpha = 1f
                        llPlayerController.visibility = View.VISIBLE
                        scheduleHideController()
                    } else {
                        llPlayerController.alpha = 0f
                        llPlayerController.visibility = View.GONE
                        cancelHideController()
                    }
                }
                start()
            }
        }
        /**
         * Does nothing if the player is already playing. A data source is set and replayed only
         * when no frame has been decoded yet, so resuming keeps the current position.
         */
        fun startPlayback() {
            if (exoPlayer.isPlayingNow) return
            if (!exoPlayer.hasVideoFrame()) {
                exoPlayer.setDataSource(materialUri(item))
                exoPlayer.replay()
            }
            exoPlayer.start2()
        }

        /**
         * Dragging cancels the hide so the controller stays up. Releasing seeks to progress
         * divided by max, times the duration, only if the media is ready: with a max of 100,
         * progress 25 and a duration of 200000, the seek goes to 50000. Either way the hide is
         * then rescheduled.
         */
        inner class SeekBarListener : TickSeekListener {
            override fun onStartTrackingTouch(seekBar: TickSeekBar) {
                isSeeking = true
                cancelHideController()
            }
            override fun onProgressChanged(info: TickProgressInfo) {

            }
            override fun onStopTrackingTouch(seekBar: TickSeekBar) {
                isSeeking = false
                exoPlayer.let { player ->
                    val positionRatio: Float = seekBar.progress / seekBar.max
                    if (player.isMediaReady) {
                        player.seekTo((positionRatio * player.duration).toInt())
                    }
                }
                scheduleHideController()
            }
        }

        inner class PlayerMonitor : PlayerListener() {
            /**
             * The flag is set even when the page is not selected, so later progress calls cannot
             * overwrite the final time text.
             */
            override fun completion() {
                isCompleted = true
                if (!selected) return
                updateProgressText(exoPlayer.duration, exoPlayer.duration)
            }
            /**
             * Resets the player and shows the clip network error string, but only on the selected
             * page.
             */
            override fun error(e: MediaException?) {
                if (!selected) return
                player.reset2()
                component.showToast(this@AlbumPreviewPagerAdapter.component.getAppString(R.string.clip_network_error))
            }
            /**
             * Runs the supplied action at once, so playback goes ahead whatever the network state.
             */
            override fun networkAlert(state: NetState?, action: Runnable?) {
                action?.run()
            }
            /**
             * Buffering changes the spinner only while the player reports that it is playing, and
             * it also forces the playing look on the controls.
             */
            override fun onBuffering(loading: Boolean) {
                if (!selected) return
                if (exoPlayer.isPlayingNow) {
                    playerLoading.visibility = if (loading) View.VISIBLE else View.GONE
                    cbPlayCtrl.isChecked = true
                    ivPlay.visibility = View.GONE
                }
            }
            /**
             * A tap toggles the controller bar on any page, with no check on selection.
             */
            override fun onClick(event: MotionEvent, doubleTap: Boolean, longClick: Boolean) {
                animateControllerVisibility(llPlayerController.visibility != View.VISIBLE)
            }
            /**
             * Reads the player's playState instead of the playing argument; only PLAY_START counts
             * as started.
             */
            override fun onPlayStateChanged(playing: Boolean) {
                if (!selected) return
                val started = exoPlayer.playState == PlayState.PLAY_START
                ivPlay.visibility = if (started) View.GONE else View.VISIBLE
                cbPlayCtrl.isChecked = started
            }
            override fun onStart() {
                if (!selected) return
                isCompleted = false
            }
            override fun prepared() {
                isCompleted = false
            }
            /**
             * The bar gets percent times 100, so 0.25 becomes 25. The bar is left alone during a
             * drag, and the text is left alone after completion.
             */
            override fun progress(percent: Float, current: Long, duration: Long) {
                if (!selected) return
                if (!isSeeking && sbProgress.visibility == View.VISIBLE) {
                    sbProgress.progress = percent * 100
                }
                if (!isCompleted && tvProgress.visibility == View.VISIBLE) {
                    updateProgressText(current, duration)
                }
            }
            override fun start() {
                if (!selected) return
                isCompleted = false
            }
        }
    }
}
