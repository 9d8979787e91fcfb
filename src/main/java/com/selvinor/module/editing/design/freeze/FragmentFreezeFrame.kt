/*
 * Shows a media clip in a preview surface, lets the user seek to a frame, and returns that frame
 * as a saved jpg path. onPreload builds a MediaSlice from the bound media file and clip config and
 * gives it to a lazily created FreezePanel. onSetupView then wires the panel's seek controller,
 * render container and player to that slice, so the slice must already be set. On next, the
 * current preview bitmap is saved off the main thread and its path goes to the panel's result
 * listener. onResult finishes with that path, or with the photo picker's output file when the path
 * is null.
 */
package com.selvinor.module.editing.design.freeze

import android.graphics.Bitmap
import app.image.BitmapUtils
import app.cache.MediaFileManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout
import com.selvinor.module.editing.R
import selnelio.medialib.common.base.MediaPagerBase
import selnelio.medialib.module.clip.ClipConfig
import com.prilanor.android.media.content.MediaFile
import app.dialog.ActivityKit
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import app.media.capture.ImagePicker
import app.media.slice.CropInfo
import app.media.slice.MediaSlice
import app.media.MediaUtils
import app.file.util.FileUtils
import app.coroutine.ComponentCoroutines
import app.editing.freeze.FreezePanel
import app.editing.freeze.FreezeSeekController
import app.editing.freeze.RatioOrientationTask
import app.editing.freeze.SurfaceLayoutTask
import app.editing.freeze.ContainerRefreshTask
import kotlinx.android.synthetic.main.media_frag_freeze_frame.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class FragmentFreezeFrame : MediaPagerBase(), FreezePanel.ResultListener {
    /**
     * Read with !! in onPreload and by OpenAlbumCallback, so it must be set before either of them
     * runs.
     */
    @ActivityKit.BindKey("key_config")
    internal var mClipConfig: ClipConfig? = null
    @ActivityKit.BindKey("key_freeze")
    private var isFreeze: Boolean = false


    /**
     * LazyThreadSafetyMode.NONE adds no locking, so every access must come from one thread.
     */
    val photoPicker: Lazy<ImagePicker> = lazy(LazyThreadSafetyMode.NONE) {
        ImagePicker(this, null)
    }

    @ActivityKit.BindKey("entity")
    private var mMediaFile: MediaFile? = null

    /**
     * The initializer calls requireContext, so the first access has to happen while the fragment
     * has a context.
     */
    val freezeContext: Lazy<FreezePanel> = lazy(LazyThreadSafetyMode.NONE) {
        FreezePanel(requireContext(), this)
    }

    override fun getTitle(context: Context): String = context.getString(if (isFreeze) R.string.clip_freeze else R.string.clip_cover_modify)

    override fun bindLayout(): Int = R.layout.media_frag_freeze_frame

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Without a notch inset the content is pushed below the status bar
        if (SystemInfo.getNotchInsets(window)?.top ?: 0 == 0) {
            // A null notch result counts as a zero top inset, so the padding is applied in that
            // case too; only the top padding changes.
            view.setPadding(
                view.paddingLeft,
                SystemInfo.getStatusBarHeight(context),
                view.paddingRight,
                view.paddingBottom
            )
        }

        btnActionBarNext.setText(R.string.complete)
        btnActionBarNext.setBackgroundResource(R.drawable.selector_next_btn_bg)
        (btnActionBarNext.layoutParams as RelativeLayout.LayoutParams).apply {
            marginEnd = ViewUtils2.dpToPx(requireContext(), 16f)
        }

        btnActionBarBack.setCompoundDrawables(null, null, null, null)
        btnActionBarBack.setTextColor(Color.parseColor("#727374"))
        btnActionBarBack.setText(R.string.cancel)
        iv_media_photo_add.visibility = if (isFreeze) View.GONE else View.VISIBLE
        tv_tip.text = getString(if (isFreeze) R.string.clip_freeze_tips_scroll_take else R.string.clip_cover_tips_scroll_take)

        val resultHandler = freezeContext.value.resultHandler
        addCallback(resultHandler, resultHandler)

        // Bind the seek bar to the clip range of the media
        val panel = freezeContext.value
        val mediaDuration = mMediaFile!!.duration.toInt()
        val seekController = FreezeSeekController(media_csb_clip_seek_bar, panel.slice.metaData, panel)
        panel.seekController = seekController
        val seekBar = seekController.seekBar
        seekBar.currentTime = mediaDuration
        // Caps the seek range at the shorter of the metadata duration and the media duration: 8000
        // against 5000 gives 5000. The slice's crop duration below uses the same cap.
        seekBar.clipDuration = minOf(seekController.metaData.duration, mediaDuration)
        seekBar.invalidate()
        panel.slice.cropInfo.duration = minOf(mediaDuration, panel.slice.metaData.duration)

        // Attach the render surface using the output aspect ratio
        val container = media_surface_render_area
        panel.container = container
        val whRatio = panel.slice.surfaceSize.whRatio()
        panel.container.setSurfaceRatio(whRatio)
        panel.container.setRatio(whRatio)
        panel.container.listener = panel
        panel.container.setupViews()
        // Both tasks are posted to the same view, so they run after layout in posting order. The
        // refresh task posted below runs after both of them.
        container.post(SurfaceLayoutTask(this))
        media_surface_render_area.post(RatioOrientationTask(panel, container, whRatio))

        panel.player.prepare(panel.slice.filepath, panel.slice.metaData)
        panel.container.post(ContainerRefreshTask(panel))
    }

    override fun onPreload(context: Context, saved: Bundle?) {
        super.onPreload(context, saved)

        pendingFeatures(16)

        val taskId = System.currentTimeMillis().toString()
        // The current time in milliseconds serves as the slice's task id, and maxDuration is
        // narrowed to Int.
        val slice = MediaSlice(taskId, mMediaFile!!.uri, mClipConfig!!.maxDuration().toInt(), true).also {
            it.cropInfo.mode = 2
            it.setSurfaceSize(mClipConfig!!.outSize.width, mClipConfig!!.outSize.height)
        }
        freezeContext.value.let { panel ->
            panel.slice = slice
            if (null == slice.cropInfo) {
                slice.cropInfo = CropInfo(0, panel.player.metaData.duration, 1, true)
            }
        }
    }

    override fun onNextPressed() {
        super.onNextPressed()
        ComponentCoroutines.launchOnComponent(this@FragmentFreezeFrame, Dispatchers.Main) {
            val panel = freezeContext.value
            // Grab the current preview frame and store it as a jpg
            val bitmap = (panel.container.sourceView as TextureView).bitmap
            val path = withContext(Dispatchers.IO) {
                val target = MediaFileManager.generate("freeze", "jpg")
                // A failed save yields null, which reaches the listener as a null path with a
                // false flag.
                if (BitmapUtils.saveBitmap(target, bitmap, Bitmap.CompressFormat.JPEG)) target else null
            }
            panel.resultListener.onResult(path, path != null)
        }
    }

    /**
     * The boolean argument is never read; only the path decides, and a null path falls back to the
     * photo picker's output file.
     */
    override fun onResult(path: String?, isFreeze: Boolean) {
        path?.let {
            finish(it)
        } ?: run {
            finish(photoPicker.value.outputFile.absolutePath)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
