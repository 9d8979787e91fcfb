/*
 * Lets the user choose a time window of a video: the source plays in a looping preview, a seek bar
 * slides the window, and completing cuts that window into a temporary file. onPreload builds the
 * MediaSlice that onSetupView, onClick and onNextPressed share. Its cropInfo is first created in
 * the player's onPrepared callback, so mute toggling and completion do nothing until then. Seeks
 * that arrive before the player is prepared are queued in pendingTasks and replayed when loading
 * ends. Cutting progress returns through reportState, which drives the progress dialog and the
 * finish task.
 */
package selnelio.medialib.module.clip.fusion

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.cache.MediaFileManager
import app.dialog.BaseDialog
import app.base.dialog.action.DialogDismissPolicy
import app.gesture.ClickThrottle
import app.media.clip.ClipTask
import app.media.maker.base.MakerListener
import app.media.slice.CropInfo
import app.media.slice.MediaSlice
import app.media.thumb.ThumbReader
import app.exo.cache.CorePlayer
import app.exo.cache.PlayStateHelper
import app.core.kit.player.video.PlayerListener
import app.exo.cache.ResumeTask
import app.ui.effect.ViewUtils2
import app.media.MediaUtils
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.mediakits.thumb.ThumbConfig
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.progressive.seek.SeekBarView
import com.prilanor.android.view.core.checked.CheckImageView
import com.prilanor.android.view.core.container.SurfaceContainer
import app.util.AppUtils
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerBase
import app.clip.fusion.ClipDoneTask
import app.clip.fusion.ContainerResetTask
import app.clip.fusion.PlayStateListener
import app.clip.fusion.SeekProgressTask

/**
 * 自定义裁切 - Fragment
 */
class FusionClipFrag : MediaPagerBase(), MakerListener {

    /** 是否需要抠像 */
    private var isMatting: Boolean = false

    /** 片段切片起始播放位置 */
    private var clipStart: Int = 0

    /** 片段时长 */
    private var clipDuration: Int = 0

    /** 数据源信息 */
    private var clipData: MediaSlice? = null

    /** 视频播放器实例 */
    private val videoPlayer: CorePlayer by lazy {
        // The player is built on first access, which happens in onSetupView.
        CorePlayer(theActivity, handler, true)
    }

    /** 是否静音 */
    var sourceMute: Boolean = false

    /** 视频裁剪 */
    private val cutter by lazy { ClipTask(theActivity, config.videoExtraPrefix) }

    /**
     * Clicks that checkInterval rejects are dropped in onClick.
     */
    private val clickFilter = ClickThrottle(500)

    /** 延迟的逻辑 */
    private val pendingTasks = mutableListOf<Runnable>()

    override fun getClickableIds(self: View?): IntArray {
        return intArrayOf(R.id.civPlay, R.id.civMute)
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_clip_fusion
    }

    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        isMatting = getArgument("KEY_IS_MATTING", false)
        clipStart = getArgument("KEY_CLIP_START", 0)
        clipDuration = getArgument("KEY_CLIP_DURATION", 0)
        val clipSource = getArgument<MediaFile>("KEY_CLIP_VIDEO_SOURCE")
        // The slice id is the current time in milliseconds, and its duration is the clip length,
        // not the full media length.
        clipData = MediaSlice(
            System.currentTimeMillis().toString(),
            clipSource.uri,
            clipDuration,
            true
        )
        sourceMute = getArgument("KEY_SOURCE_MUTE", false)
    }

    @SuppressLint("SetTextI18n")
    override fun onSetupView(self: View, savedInstanceState: Bundle?) {
        super.onSetupView(self, savedInstanceState)
        // Without a slice, none of the views or the player are configured.
        val clipData = clipData ?: return

        btnActionBarNext.text = getString(R.string.complete)
        btnActionBarNext.setBackgroundResource(R.drawable.selector_next_btn_bg)
        btnActionBarNext.layoutParams.run {
            // The cast requires the next button's parent to be a RelativeLayout, or it throws.
            this as RelativeLayout.LayoutParams
            rightMargin = ViewUtils2.dpToPx(theActivity, 14F)
            btnActionBarNext.layoutParams = this
        }
        btnActionBarTitle.setText(R.string.tpl_clip_video_title)
        val isSwapWH = clipData.metaData.run {
            MediaUtils.isRotated90(rotation)
        }

        // For a 90-degree rotated source the panel is 16:9, otherwise 9:16.
        val ratio = if (isSwapWH) 16F / 9F else 9F / 16F

        // The surface ratio follows display orientation: metadata of 1920x1080 with a 90-degree
        // rotation gives 1080/1920 = 0.5625.
        val surfaceRatio = if (isSwapWH) {
            clipData.metaData.run {
                height.toFloat() / width
            }
        } else {
            clipData.metaData.run {
                width.toFloat() / height
            }
        }

        val container = requireView().findViewById<SurfaceContainer>(R.id.videoContainer)

        container.setSurfaceRatio(surfaceRatio)
        container.setRatio(ratio)
        container.setPanelRatio(ratio)
        container.surfaceListener = object : SurfaceContainer.SurfaceListener {
            override fun onSurfaceAvailable(view: View?, surface: Surface?, width: Int, height: Int) {
                videoPlayer.setSurface2(surface)
                // When the metadata ratio is at least 1, the reported width and height are passed
                // swapped.
                if (clipData.metaData.ratio >= 1) {
                    container.setFixedSize(height, width)
                } else {
                    container.setFixedSize(width, height)
                }
            }
        }

        // This looks up the same videoContainer view as above.
        val playerContainer = requireView().findViewById<SurfaceContainer>(R.id.videoContainer)
        playerContainer.clearSourceView()

        videoPlayer.run {
            loopPlayback = true
            // The loop range starts with -1 values and is narrowed to end at clipDuration once
            // onPrepared runs.
            setLoopRange(0, -1, -1)
            setSource(clipData.filepath)
            prepareAt(clipStart.toLong())
            autoStart = true

            primaryListener = object : PlayerListener {
                override fun onLoadingChanged(loading: Boolean) {
                    if (!loading) {
                        // Queued seek tasks run in arrival order, because each is removed from the
                        // head of the list.
                        while (pendingTasks.isNotEmpty()) {
                            pendingTasks.removeAt(0).run()
                        }
                    }
                }

                override fun onPrepared() {
                    // Crop info is created only once, so a later prepare keeps the window and
                    // audio choice the user already made.
                    if (clipData.cropInfo == null) {
                        clipData.cropInfo = CropInfo(clipStart, clipDuration, 1, true)
                        clipData.cropInfo?.includeAudio = !sourceMute
                    }
                    setLoopRange(0, clipDuration.toLong(), -1)
                }
            }

            rebuildListeners()

            val playStateListener = PlayStateListener(this@FusionClipFrag)
            // prepareStateHandler is called before stateHandler is handed to PlayStateHelper.
            prepareStateHandler()
            PlayStateHelper(this, stateHandler, playStateListener)
        }

        // A checked mute icon means audio is on, the inverse of sourceMute.
        requireView().findViewById<CheckImageView>(R.id.civMute).isChecked = !sourceMute
        videoPlayer.player.setVolume(if (sourceMute) 0F else 1F)
        clipData.cropInfo?.includeAudio = !sourceMute


        requireView().findViewById<TextView>(R.id.tvDuration).text = getString(R.string.tpl_clip_background_resource_duration_format,

                if (clipDuration > 60 * 1000) {
                    val totalSec = clipDuration / 1000
                    val minute = totalSec / 60
                    val second = totalSec - minute * 60
                    "$minute:${if (second < 10) "0$second" else second}"
                } else "${AppUtils.formatSeconds(clipDuration.toLong(), 1, false)}s")

        val seekBar = requireView().findViewById<FusionClipSeekBar>(R.id.clipSeekBar)
        seekBar.thumbLoader = ThumbReader().also { loader ->
            loader.path = clipData.filepath
            loader.thumbConfig = ThumbConfig(clipData.metaData)
        }

        // The bar spans the whole media duration; the window is clipDuration long and begins at
        // clipStart.
        seekBar.totalDuration = clipData.metaData.duration
        seekBar.position = clipDuration
        seekBar.scrollOffset = clipStart

        requireView().findViewById<FusionClipSeekBar>(R.id.clipSeekBar).setSeekListener(object : SeekBarView.SeekListener {

            var active = false

            override fun onSeek(offset: Int, position: Float) {
                requireView().findViewById<FusionClipSeekBar>(R.id.clipSeekBar).invalidate()
                val progress = SeekProgressTask(offset, this, this@FusionClipFrag, position)
                // Before the player is prepared, the seek is deferred to pendingTasks and replayed
                // from onLoadingChanged.
                if (videoPlayer.isPrepared) {
                    progress.run()
                } else pendingTasks.add(progress)
            }
        })
    }

    override fun onVisibilityChanged(visible: Boolean, visibilityChanged: Boolean) {
        super.onVisibilityChanged(visible, visibilityChanged)
        if (visible) {
            // The reset is posted so it runs on the container's message queue after the current
            // frame instead of immediately.
            requireView().findViewById<SurfaceContainer>(R.id.videoContainer).post(ContainerResetTask(this@FusionClipFrag))
        } else {
            if (videoPlayer.isPlaying) {
                videoPlayer.pause()
            }
        }
    }

    /** 下一步 */
    override fun onNextPressed() {
        val clipData = clipData
        // Completion needs crop info, which exists only after the first onPrepared.
        if (clipData == null || clipData.cropInfo == null) return

        videoPlayer.pause()
        clipData.run {
            val start = cropInfo!!.start
            cropInfo!!.mode = 2

            // 旋转 90 度的视频宽高互换
            var width = metaData.width
            var height = metaData.height
            // Output size uses display orientation, so 1920x1080 metadata rotated 90 degrees
            // outputs 1080x1920.
            if (MediaUtils.isRotated90(metaData.rotation)) {
                val temp = height
                height = width
                width = temp
            }

            setOutputSize(width, height)

            // If the window still starts at the original clipStart, no cutting happens and
            // completion is reported at once with a null filepath.
            if (start == clipStart) {
                reportState(4, 1F, null)
            } else {
                // With matting on, the cut starts only after the user confirms the hint dialog.
                if (isMatting) {
                    CommonAlertDialog.createMessage(this@FusionClipFrag,
                            getString(R.string.tpl_clip_matte_hint)).run {
                        listener = object : DialogDismissPolicy {
                            override fun onConfirm(dialog: BaseDialog) {
                                dialog.dismiss()
                                cutter.clipToDirectory(MediaFileManager.get("temp"), clipData, true, this@FusionClipFrag)
                            }
                        }
                        show()
                    }
                } else cutter.clipToDirectory(MediaFileManager.get("temp"), this, true, this@FusionClipFrag)
            }
        }
    }

    /** 处理裁切进度回调 */
    @SuppressLint("SwitchIntDef")
    override fun reportState(state: Int, progress: Float, filepath: String?) {
        // States not listed here are ignored.
        when (state) {
            1 -> progressDialog.showProgress(true).setMessage(getString(R.string.tpl_clip_processing)).show()
            2 -> progressDialog.setProgress(progress)
            // The finish task is posted through postVisible with the cut file path.
            4 -> postVisible(ClipDoneTask(this, filepath))
            -1 -> progressDialog.dismiss().run {
                logcat.error(getString(R.string.tpl_clip_process_error))
            }
        }
    }

    override fun onClick(view: View) {
        val clipData = clipData
        // Play and mute clicks need crop info, so they do nothing before the player is first
        // prepared.
        if (!clickFilter.checkInterval() || clipData == null || clipData.cropInfo == null) return

        when (view.id) {

            R.id.civPlay -> {
                videoPlayer.awakeThen(ResumeTask(videoPlayer))
            }

            R.id.civMute -> {
                // The icon, player volume, sourceMute and the crop info's includeAudio are flipped
                // together, so the exported clip matches what the preview plays.
                if (requireView().findViewById<CheckImageView>(R.id.civMute).isChecked) {
                    requireView().findViewById<CheckImageView>(R.id.civMute).isChecked = false
                    videoPlayer.player.setVolume(0F)
                    sourceMute = true
                    clipData.cropInfo!!.includeAudio = false
                } else {
                    requireView().findViewById<CheckImageView>(R.id.civMute).isChecked = true
                    videoPlayer.player.setVolume(1F)
                    sourceMute = false
                    clipData.cropInfo!!.includeAudio = true
                }
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
