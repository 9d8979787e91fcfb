/*
 * Shows one image or one video frame in a crop view so the user can set a crop, a 90° rotation,
 * mirrors and an aspect ratio. performPreLoad sets the bar colors. performSetupView builds the
 * bitmap from mediaFile, works out the image size and loads the crop view with an aspect taken
 * from initCrop or the image. If initCrop is given, a delayed task replays its rotation and
 * mirrors and maps its pixel rectangle onto the displayed bitmap. The ratio and orientation
 * buttons act on the crop view afterwards. CropResult and Rect are the serializable form in which
 * a crop is bound through initCrop.
 */
package com.selvinor.module.editing.design.common

import app.dialog.ActivityKit
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import butterknife.OnClick
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.view.common.editcrop.CropAttr
import com.prilanor.android.view.common.editcrop.CropAttr.Mirror
import com.prilanor.android.view.common.editcrop.CropAttr.Rotate
import com.selvinor.module.editing.databinding.MediaActivityCanvasEditBinding
import app.crop2.RectUtils
import app.handler.SystemInfo
import app.image.BitmapUtils
import app.dialog.Arguments
import app.util.AppUtils
import h.d.a.d.binding.ViewBindingLazy
import java.io.Serializable
import kotlin.math.min

class CanvasEditActivity : LocalActivityBase() {

    /**
     * Milliseconds into the video; it is multiplied by 1000 below because getFrameAtTime takes
     * microseconds, and it is read only for type 2.
     */
    @field:ActivityKit.BindKey
    private var time = 0
    @field:ActivityKit.BindKey
    private var initCrop: CropResult? = null

    @field:ActivityKit.BindKey
    lateinit var mediaFile
        : MediaFile


    private var selectedRatioView
        : View? = null

    /**
     * Start as the bitmap size; for an unmatted video they are replaced by the metadata display
     * size when it is available.
     */
    @JvmField var imageWidth = 0
    @JvmField var imageHeight = 0

    val bindingLazy = ViewBindingLazy(MediaActivityCanvasEditBinding::class.java)

    init {
        viewProvider = bindingLazy
    }


    val binding by bindingLazy

    private val containerBinding
        get() = binding.containerPanel


    override fun performPreLoad(loadState: Bundle?) {
        super.performPreLoad(loadState)

        // colors[0] has to be set before applyFlags reads it.
        colors[0] = 0xFF1E1F22.toInt()

        applyFlags(
            colors[0],
            colors[1],
            16,
            32
        )
    }

    override fun performSetupView(contentView: View, loadState: Bundle?) {
        super.performSetupView(contentView, loadState)

        val statusBarHeight = SystemInfo.getStatusBarHeight(this)
        binding.root.run {
            updatePadding(top = statusBarHeight)
        }

        // Type 1 is decoded from the file path and turned by its stored photo rotation; type 2
        // takes the frame closest to time; any other type throws.
        val bitmap = when (mediaFile.type) {
            1 -> {
                val originBitmap = BitmapFactory.decodeFile(mediaFile.uri);
                val rotation = AppUtils.getPhotoRotation(mediaFile.uri)
                AppUtils.rotateBitmap(originBitmap, rotation);
            }

            2 -> {
                val retriever = MediaMetadataRetriever()
                // The finally block releases the retriever even when setDataSource or
                // getFrameAtTime throws.
                val bitmap = try {
                    retriever.setDataSource(mediaFile.uri)
                    retriever.getFrameAtTime(time * 1000L, MediaMetadataRetriever.OPTION_CLOSEST)
                } finally {
                    retriever.release()
                }
                // For matted media a mask is built with the given color; if createAlphaMask
                // returns null the plain frame is used.
                if (mediaFile.isMatted) {
                    BitmapUtils.createAlphaMask(bitmap, 0xFF2C2C2C.toInt()) ?: bitmap;
                } else {
                    bitmap
                }
            }

            else -> {
                throw IllegalArgumentException("media file is not a image or video ?")
            }
        }

        imageWidth = bitmap.width
        imageHeight = bitmap.height

        // Only the default aspect below reads these sizes; the restored crop is mapped with
        // bitmapRect instead.
        if (!mediaFile.isMatted) {
            if (mediaFile.isVideo) {
                AppUtils.getMetaData(mediaFile.uri).run {
                    if (available()) {
                        imageWidth = displayWidth;
                        imageHeight = displayHeight;
                    }
                }
            }
        }

        with(binding.cropView) {

            val scaleRate = CropAttr().apply {

                // Example: an earlier crop of 1080×1920 gives 0.5625; with no crop, a 1920×1080
                // image gives about 1.78.
                aspect = initCrop?.let { it.crop.width / it.crop.height.toFloat() }
                    ?: (imageWidth / imageHeight.toFloat())
                stableAspect = false
            }

            loadBitmap(bitmap, scaleRate)

            // Marks the custom ratio button selected and sets aspect 0 before any saved crop is
            // replayed.
            onRatioClicked(containerBinding.btnRatioCustom)

            // This block is posted with a 50 ms delay, so bitmapRect and bitmapRectF are read
            // after this setup has returned.
            initCrop?.let { result ->
                postDelayed({

                    // The constant name is built from the degrees truncated to Int, e.g. 90.0
                    // becomes DEGREES_90; a value with no matching constant makes valueOf throw.
                    applyRotate(Rotate.valueOf("DEGREES_${result.degrees.toInt()}"))

                    if (result.horizontalMirror) {
                        applyMirror(Mirror.Horizontal)
                    }

                    if (result.verticalMirror) {
                        applyMirror(Mirror.Vertical)
                    }

                    val crop = android.graphics.Rect(
                        result.crop.left, result.crop.top, result.crop.right, result.crop.bottom
                    )


                    // crop relative to the bitmap, mapped onto the displayed bitmap area
                    val nLeft = crop.left.toFloat() / bitmapRect.width()
                    val nTop = crop.top.toFloat() / bitmapRect.height()
                    val nWidth = crop.width().toFloat() / bitmapRect.width()
                    val nHeight = crop.height().toFloat() / bitmapRect.height()

                    // Example: bitmapRect 1000 wide and crop left 250 give nLeft 0.25; with
                    // bitmapRectF left 40 and width 800, left is 40 + 0.25 × 800 = 240.
                    val left = bitmapRectF.left + nLeft * bitmapRectF.width()
                    val top = bitmapRectF.top + nTop * bitmapRectF.height()
                    val width = nWidth * bitmapRectF.width()
                    val height = nHeight * bitmapRectF.height()

                    // The rectangle is now in view coordinates; animateToFit runs only after the
                    // new crop rectangle is set.
                    cropModel.cropRect.set(RectUtils.toRect(RectF(left, top, left + width, top + height)))
                    cropModel.animateToFit()

                }, 50)
            }
        }
    }


    // region >>>>>>>>>>>>>>>>>>>>>>>>>> Views >>>>>>>>>>>>>>>>>>>>>>>>>>>>

    @OnClick
    fun onOrientationClicked(view: View) {

        when (view) {

            containerBinding.btnHorizontal -> {

                binding.cropView.applyMirror(Mirror.Horizontal)
            }

            containerBinding.btnVertical -> {

                binding.cropView.applyMirror(Mirror.Vertical)
            }

            containerBinding.btnRotate -> {

                // For ordinals 0 and 2 with exactly one mirror active, that mirror is applied
                // again, the view is rotated, then the other mirror is applied; every other case
                // just rotates by 90.
                when (binding.cropView.rotate.ordinal) {

                    0, 2 -> {

                        if (binding.cropView.mirrorVertical && !binding.cropView.mirrorHorizontal) {

                            binding.cropView.applyMirror(Mirror.Vertical)
                            binding.cropView.applyRotate(Rotate.DEGREES_90)
                            binding.cropView.applyMirror(Mirror.Horizontal)

                        } else if (binding.cropView.mirrorHorizontal && !binding.cropView.mirrorVertical) {

                            binding.cropView.applyMirror(Mirror.Horizontal)
                            binding.cropView.applyRotate(Rotate.DEGREES_90)
                            binding.cropView.applyMirror(Mirror.Vertical)

                        } else {
                            binding.cropView.applyRotate(Rotate.DEGREES_90)
                        }
                    }

                    else -> {

                        binding.cropView.applyRotate(Rotate.DEGREES_90)
                    }
                }
            }
        }
    }

    @OnClick
    fun onRatioClicked(view: View) {

        when (view) {

            containerBinding.btnRatioCustom -> {
                binding.cropView.setAspectRatio(0.0f)
            }

            containerBinding.btn9r16 ->
                binding.cropView.setAspectRatio(9 / 16f)

            containerBinding.btn16r9 ->
                binding.cropView.setAspectRatio(16f / 9f)

            containerBinding.bt1r1 ->
                binding.cropView.setAspectRatio(1f)

            containerBinding.btn4r3 ->
                binding.cropView.setAspectRatio(4f / 3f)

            containerBinding.btn3r4 ->
                binding.cropView.setAspectRatio(3f / 4f)
        }

        // On the first call nothing was selected yet; a view matching no branch is still marked
        // selected, but the aspect stays as it was.
        selectedRatioView?.isSelected = false

        view.isSelected = true

        selectedRatioView = view
    }

    // endregion <<<<<<<<<<<<<<<<<<<<<<<<<< Views <<<<<<<<<<<<<<<<<<<<<<<<<<<<

    class CropResult(
        val degrees: Float,
        val horizontalMirror: Boolean,
        val verticalMirror: Boolean,

        val originWidth: Int,
        val originHeight: Int,

        val crop: Rect,

        ): Serializable {

        /**
         * Example: original 2000×1000 and crop 500×500 give min(4, 2) = 2; a zero crop side makes
         * the float division yield Infinity or NaN.
         */
        val scalar: Float
            get() = min(originWidth / crop.width.toFloat(), originHeight / crop.height.toFloat())

        override fun toString(): String {
            // originWidth and originHeight are left out of this text.
            return "CropResult(degrees=$degrees, horizontalMirror=$horizontalMirror, verticalMirror=$verticalMirror, crop=$crop)"
        }
    }

    class Rect(

        val left: Int,

        val top: Int,

        val right: Int,

        val bottom: Int,

        ): Serializable {

        /**
         * Width and height come from the edges and turn negative when right is below left or
         * bottom is above top.
         */
        val width: Int
            get() = right - left

        val height: Int
            get() = bottom - top

        override fun toString(): String {
            return "Rect(left=$left, top=$top, right=$right, bottom=$bottom)"
        }
    }
}
