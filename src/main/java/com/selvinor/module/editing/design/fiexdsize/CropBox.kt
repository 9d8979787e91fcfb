package com.selvinor.module.editing.design.fiexdsize

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import app.clip.seek.TransformParams

/**
 * The crop window of a fixed-size clip: [bounds] is the frame (the surface), [contentRect] the
 * media shown in it, [cropRect] the largest rect of the output ratio that lies in both, centred
 * on the frame. scale/translate move the content about the frame centre and answer the content's
 * transform relative to the frame.
 */
class CropBox(context: Context?) {

    @JvmField
    val bounds = RectF()

    /** The surface the box is drawn on (the same rect as [bounds]). */
    @JvmField
    val surfaceRect: RectF = bounds

    @JvmField
    val contentRect = RectF()

    @JvmField
    val cropRect = RectF()

    @JvmField
    val matrix = Matrix()

    @JvmField
    val gridPath = Path()

    var ratio = 0f
        private set

    /** The frame's centre (kept with the frame by setRatio/fit/scale/translate). */
    @JvmField
    var centerX = 0f

    @JvmField
    var centerY = 0f

    private val density = context?.resources?.displayMetrics?.density ?: 1f

    @JvmField
    val shadowPaint = lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x66000000; style = Paint.Style.STROKE; strokeWidth = 4 * density }
    }

    @JvmField
    val gridPaint = lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x99FFFFFF.toInt(); style = Paint.Style.STROKE; strokeWidth = density }
    }

    @JvmField
    val borderPaint = lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 2 * density }
    }

    private var sx = 1f
    private var sy = 1f
    private var dx = 0f
    private var dy = 0f

    /** Sets the output ratio (width / height); the content starts as the whole frame. */
    fun setRatio(ratio: Float) {
        this.ratio = ratio
        sx = 1f; sy = 1f; dx = 0f; dy = 0f
        update()
    }

    /** Sets the content's scale (the fit of the media in the frame), no offset. */
    fun fit(scaleX: Float, scaleY: Float): TransformParams {
        sx = scaleX; sy = scaleY; dx = 0f; dy = 0f
        return update()
    }

    /** Multiplies the content's scale. */
    fun scale(scaleX: Float, scaleY: Float): TransformParams {
        sx *= scaleX; sy *= scaleY
        return update()
    }

    /** Moves the content. */
    fun translate(offsetX: Float, offsetY: Float): TransformParams {
        dx += offsetX; dy += offsetY
        return update()
    }

    private fun update(): TransformParams {
        centerX = bounds.centerX()
        centerY = bounds.centerY()
        val w = bounds.width() * sx
        val h = bounds.height() * sy
        val cx = bounds.centerX() + dx
        val cy = bounds.centerY() + dy
        contentRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2)
        val area = RectF(bounds)
        if (!area.intersect(contentRect)) {
            area.setEmpty()
        }
        var cw = area.width()
        var ch = area.height()
        if (ratio > 0 && ch > 0) {
            if (cw / ch > ratio) cw = ch * ratio else ch = cw / ratio
        }
        cropRect.set(area.centerX() - cw / 2, area.centerY() - ch / 2, area.centerX() + cw / 2, area.centerY() + ch / 2)
        gridPath.reset()
        for (i in 1..2) {
            val x = cropRect.left + cropRect.width() * i / 3
            val y = cropRect.top + cropRect.height() * i / 3
            gridPath.moveTo(x, cropRect.top); gridPath.lineTo(x, cropRect.bottom)
            gridPath.moveTo(cropRect.left, y); gridPath.lineTo(cropRect.right, y)
        }
        return TransformParams(dx, dy, sx, sy)
    }
}
