/*
 * Lets the user choose a video cover, either from a strip of extracted thumbnails or from an image
 * they pick and crop. onSetupView builds a MediaSlice from the "id" argument and a ThumbConfig for
 * frame extraction. It then attaches a ThumbSeekBarController to the seek bar, places the
 * indicator at the initial offset and requests frame 0. Loader progress is forwarded to the
 * callback. Activity results for the two request codes post load or apply tasks. onPerformExit
 * releases the segments, thumb loader and config, and does nothing if onSetupView never set
 * presenter.
 */
package com.selvinor.module.tpl.edit.cover

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import h.d.a.d.binding.ViewBindingLazy
import app.dialog.ComponentCallback2
import app.edit.cover.CoverApplyTask
import app.edit.cover.CoverLoadTask
import app.edit.cover.CoverPostTask
import app.edit.cover.CoverUploadClickListener
import app.gesture.ClickThrottle
import app.media.capture.ImagePicker
import app.media.slice.MediaSlice
import app.media.thumb.DelayedFrameTask
import app.media.thumb2.ThumbPreviewLoader
import app.media.thumb2.ThumbSeekBarController
import app.ui.effect.ViewUtils2
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.mediakits.thumb.ThumbConfig
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.databinding.MediaFragEditCoverBinding
import selnelio.venus.helper.Size2i

/**
 * The id is stored through putArgument in init and read back in onSetupView, so it must be
 * non-null by setup time or the !! there throws.
 */
class EditCoverFragment(id: String?, var callback: EditCoverCallback)
    : MediaPagerStaticBase(), ThumbPreviewLoader.ThumbProgressListener {

    companion object {

        // 初始偏移值
        const val INITIAL_VALUE = 0
    }

    /**
     * Stays null until onSetupView runs; the crop result branch dereferences it with !!.
     */
    var presenter: ThumbPreviewLoader? = null
    var mediaPicker: ImagePicker? = null

    /**
     * Set by EditCoverPickCallback to the path returned by cropImageWithSize; the result handler
     * compares it with the picker's output file to accept only that crop.
     */
    var localPath: String? = null

    interface EditCoverCallback {

        // 视频宽与高
        val size: Size2i

        // 进度通知
        fun onProgress(progress: Float, indicator: String?)
    }

    private val bindingLazy = ViewBindingLazy(MediaFragEditCoverBinding::class.java)
    val binding by bindingLazy

    init {
        putArgument("id", id)
        setViewProvider(bindingLazy)
    }

    /**
     * These two values are what onActivityResult checks; 102 is also passed to cropImageWithSize
     * by EditCoverPickCallback.
     */
    val requestCodeCrop = 101
    val requestCodeCamera = 102

    val touchHelper = ClickThrottle()

    /**
     * The loader reports only a fraction, so an empty string is passed as the indicator.
     */
    override fun onProgress(progress: Float) {
        callback.onProgress(progress, "")
    }

    /**
     * Tears down in reverse of setup: controller segments and thumb loader first, then the shared
     * thumb config.
     */
    override fun onPerformExit(unusual: Boolean) {
        super.onPerformExit(unusual)
        presenter?.let { loader ->
            loader.imageManager.log(LoggerLevel.ERROR, "destroy()...")
            loader.controller?.let {
                it.segments.clear()
                it.thumbLoader.release()
            }
            loader.thumbConfig.release()
        }
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)

        mediaPicker = ImagePicker(this, null)

        // 加载视频框配置
        val holder = MediaSlice(System.currentTimeMillis().toString(), getArgument<String>("id")!!)
        theActivity
        // The loader is kept in presenter so the exit and result handlers can reach its config.
        val loader = ThumbPreviewLoader(this)
        presenter = loader

        // 配置取帧资源
        loader.requestHolder = holder
        // The frame config is sized from the slice's metadata width and height.
        val config = ThumbConfig(holder.filepath)
        config.update(3000f, holder.metaData.width.toFloat(), holder.metaData.height.toFloat(), 10)
        loader.thumbConfig.thumbConfig = config

        // 开始取帧
        val controller = ThumbSeekBarController(binding.thumbSeekBar, loader.requestHolder.metaData, loader)
        loader.controller = controller
        // With INITIAL_VALUE 0, the ratio is 0 for any positive duration, so the offset becomes
        // clampOffset(0 × trackLength).
        val ratio = INITIAL_VALUE * 1.0f / loader.requestHolder.metaData.duration
        val indicator = controller.helper
        indicator.currentOffset = indicator.clampOffset(ratio * indicator.trackLength)
        // The loader is attached first; then the first frame task is posted to the reader's
        // worker.
        loader.thumbConfig.start(loader)
        loader.thumbConfig.takeFrame(0, false)

        // 配置选择框
        with(binding.thumbSeekBar) {
            // The pick block is drawn white with a 2 dp stroke converted to pixels for this
            // context.
            setPickBlockColor(Color.WHITE)
            setPickBlockStrokeWidth(ViewUtils2.dpToPx(appContext, 2f))
        }

        // 用户选择图片
        binding.ivLocal.setOnClickListener(CoverUploadClickListener(this))

        // 图片裁剪回调
        val resultCallback = object : ComponentCallback2() {

            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Cancelled results are ignored; an empty result is ignored for the crop request.
                if (resultCode != Activity.RESULT_OK) return

                // 图片裁剪回调
                if (requestCode == requestCodeCrop) {
                    if (data == null) return
                    // The crop output is loaded at the same width and height used for frame
                    // extraction.
                    val width = presenter!!.thumbConfig.thumbConfig.width
                    val height = presenter!!.thumbConfig.thumbConfig.height
                    view?.post(CoverLoadTask(this@EditCoverFragment, data, width, height))
                } else if (requestCode == requestCodeCamera) {
                    // 判断是否为本次裁剪输出的图片
                    if (mediaPicker!!.outputFile.absolutePath != localPath) return
                    // Once the path matches, the preview task is posted on ivLocal and the apply
                    // task on the root view.
                    binding.ivLocal.post(CoverPostTask(this@EditCoverFragment))
                    view?.post(CoverApplyTask(this@EditCoverFragment))
                }
            }
        }
        // The same object is passed for both parameters of addCallback.
        addCallback(resultCallback, resultCallback)
    }

    /**
     * Only delegates to the base class; the annotation keeps the override.
     */
    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
