/*
 * Shows the image at the configured path in a CropPhotoView and returns the chosen crop region.
 * Setup posts CropViewSetupTask to the view and starts loadBitmap on a serial background executor.
 * That load reads the size first, down-samples against the screen size, rotates the bitmap and
 * stores it in the shared bitmap field. It then posts showCropBitmap back to the view's thread. On
 * confirm, onNextPressed reads the crop and visible rects from cropImageContext, builds a
 * MediaTransformResult relative to the visible image and hands it to module.performFinish.
 */
package com.selvinor.module.editing.design.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.RelativeLayout

import com.prilanor.android.view.common.crop.CropPhotoView
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.common.CanvasEditActivity
import com.selvinor.module.editing.design.fiexdsize.MediaTransformResult

import selnelio.medialib.common.base.MediaPagerBase

import app.dialog.ActivityKit as ArgumentBinder
import app.ui.effect.ViewUtils2
import app.editing.crop.CropTransformListener
import app.editing.crop.CropViewSetupTask
import app.editing.crop.EmptyPicToastTask
import app.editing.crop.LoadPicFailTask
import app.editing.crop.SmallPicSizeTask
import app.util.AppUtils

import java.io.File

import kotlin.math.roundToInt

class FragmentCropImage : MediaPagerBase() {

    @ArgumentBinder.BindKey("entity")
    private lateinit var cropImageConfig: CropImageConfig

    /**
     * Written by loadBitmap on the background executor and read later in showCropBitmap, after a
     * post to the view.
     */
    private var bitmap: Bitmap? = null
    /**
     * Screen width and height in pixels set the limits for the sample size chosen in loadBitmap.
     */
    private val maxBitmapWidth by lazy(LazyThreadSafetyMode.NONE) {
        resources.displayMetrics.widthPixels
    }
    private val maxBitmapHeight by lazy(LazyThreadSafetyMode.NONE) {
        resources.displayMetrics.heightPixels
    }
    /**
     * Shared crop state: onNextPressed reads transform and cropView from it, so it must be filled
     * before confirm is pressed.
     */
    val cropImageContext by lazy(LazyThreadSafetyMode.NONE) {
        CropTransformListener()
    }

    override fun bindLayout(): Int = R.layout.media_frag_clip_image

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        btnActionBarNext.setText(R.string.confirm)
        btnActionBarNext.setBackgroundResource(R.drawable.selector_next_btn_bg)
        val params = (btnActionBarNext.layoutParams as RelativeLayout.LayoutParams)
        params.marginEnd = ViewUtils2.dpToPx(requireContext(), 16.0F)

        // A value below 0.7 from AppUtils.getColorValue for the first color picks the light back
        // icon; any other value picks the dark one.
        val hasLight = AppUtils.getColorValue(colors[0]) < 0.7
        btnActionBarBack?.let {
            ViewUtils2.setCompoundDrawableResources(it,
                if (hasLight) R.mipmap.view_back_light else R.mipmap.view_back_dark, 0, 0, 0)
        }

        // Posting to the crop view defers setup to the view's message queue, so it runs after
        // onSetupView returns.
        this.view!!.findViewById<CropPhotoView>(R.id.iv_crop).post(CropViewSetupTask(this))
        // Decoding runs off the main thread; SERIAL_EXECUTOR runs queued loads one at a time.
        AsyncTask.SERIAL_EXECUTOR.execute { loadBitmap(this) }
    }

    override fun onNextPressed() {
        val result = MediaTransformResult()
        cropImageContext.run {
            result.transform = transform
            val clipRect = cropView!!.cropRect
            val viewRect = cropView!!.visibleRect
            result.oldH = viewRect.height()
            result.oldW = viewRect.width()
            // Moves the crop rect into the visible image's coordinates, for example crop left 120
            // and visible left 20 give left 100, while width and height stay unchanged.
            val top = clipRect.top - viewRect.top
            val left = clipRect.left - viewRect.left

            result.clipRect = (CanvasEditActivity.Rect(left,
                top,
                left + clipRect.width(),
                top + clipRect.height()))
            result.uri = cropImageConfig.source
        }
        module.performFinish(result)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
        private  fun loadBitmap(frag:FragmentCropImage) {
            // Kept outside the try so the finally block can close the descriptor on every return
            // path and on failure.
            var openedPfd: ParcelFileDescriptor? = null
            try {
                frag.run {
                    val uri = Uri.fromFile(File(cropImageConfig.source))
                    val pfd = requireContext().contentResolver.openFileDescriptor(uri, "r")
                    openedPfd = pfd

                    // no descriptor could be opened for the uri
                    if (pfd == null) {
                        view!!.findViewById<CropPhotoView>(R.id.iv_crop).post(EmptyPicToastTask(frag))
                        return
                    }

                    val fileDescriptor = pfd.fileDescriptor
                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    // With inJustDecodeBounds set, this call only fills outWidth and outHeight and
                    // decodes no pixels.
                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)

                    // Images under 2500 pixels in area are refused: 40x60 (2400) is rejected,
                    // while 50x50 (2500) passes.
                    if (options.outWidth * options.outHeight < 2500) {
                        view!!.findViewById<CropPhotoView>(R.id.iv_crop).post(SmallPicSizeTask(frag))
                        return
                    }

                    // Work out how much to scale down by
                    val imageWidth = options.outWidth
                    val imageHeight = options.outHeight

                    val (wIndex, hIndex) = listOf(maxBitmapWidth, maxBitmapHeight)
                    // Example with a 1080x1920 screen and a 4320x7680 image: both scales round to
                    // 4, so every fourth pixel is kept. A 4000x1000 image gives wScale 4 and
                    // hScale 1, so the minimum, 1, is used.
                    options.inSampleSize = if (imageHeight > hIndex || imageWidth > wIndex) {
                        val hScale = (imageHeight.toFloat() / hIndex).roundToInt()
                        val wScale = (imageWidth.toFloat() / wIndex).roundToInt()
                        // Choose the smallest ratio as inSampleSize
                        // value, this will guarantee
                        // a final image with both dimensions larger than or
                        // equal to the requested height and width.
                        hScale.coerceAtMost(wScale)
                    } else {
                        // A sample size of 1 decodes at full resolution.
                        DEFAULT_VALUE + 1
                    }

                    options.inJustDecodeBounds = false

                    // The second decode uses the same descriptor and options, now with the chosen
                    // inSampleSize.
                    bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                    if (bitmap == null) {
                        // If the fragment is already finishing, no toast is shown.
                        if (isFinishing) return
                        showToast(R.string.personal_empty_parse_pic_fail)
                        finish()
                        return
                    }

                    // Get image orientation
                    val rotation = AppUtils.getPhotoRotation(uri.path)
                    // The decoded bitmap is replaced by a rotated one, so showCropBitmap draws the
                    // corrected orientation.
                    bitmap = AppUtils.rotateBitmap(bitmap!!, rotation)

                    // Hands the result back to the view's thread, where showCropBitmap applies it.
                    view!!.findViewById<CropPhotoView>(R.id.iv_crop).post { showCropBitmap(frag) }
                }
            } catch (e: Exception) {
                // Any failure while loading is reported through LoadPicFailTask while the view
                // still exists.
                frag.run {
                    view?.findViewById<CropPhotoView>(R.id.iv_crop)?.post(LoadPicFailTask(frag))
                }
            } finally {
                // Errors raised while closing are swallowed so they cannot replace the outcome of
                // the load.
                runCatching { openedPfd?.close() }
            }
        }

        private fun showCropBitmap(frag: FragmentCropImage) {
            // A post can arrive after the fragment has begun finishing, so nothing is applied
            // then.
            if (frag.isFinishing) return
            // set crop box ratio
            val cropRatio = frag.cropImageConfig.ratio
            frag.view!!.findViewById<CropPhotoView>(R.id.iv_crop).setCropRatio(cropRatio)
            // set source image to draw
            frag.bitmap?.run {
                frag.view!!.findViewById<CropPhotoView>(R.id.iv_crop).setBitmap(this)
            }
        }
    }
}
