/*
 * Draws a red-packet entry scene from two filled shapes: a circle centred on the top edge, filled
 * with a diagonal gradient from startColor to endColor, and the rest of the view filled with
 * endColor. updateGeometry rebuilds both paths, their bounds and the paints from the measured size
 * on each size change, then reports the circle's lower edge through the callback. onDraw paints
 * each shape shifted down by its own offset.
 */
package com.selvinor.SelneLio.module.redpacket

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import kotlin.math.pow
import kotlin.math.sqrt

class RedPacketEnterAnimView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * Receives the horizontal centre, the circle's bottom plus its offset, and a progress value
     * that updateGeometry always passes as 0.
     */
    interface AnimRunningCallback {

        fun onAnimRunning(x: Int, y: Int, progress: Float)
    }

    private val circlePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
    }
    private val rectPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
    }
    private val circlePath = Path()
    private val rectPath = Path()
    private val circleBounds = Rect()
    private val rectBounds = Rect()

    /**
     * Read only inside updateGeometry, so a changed colour appears only after the next size
     * change.
     */
    var startColor = 0xFFFFFF00.toInt()
    var endColor = 0xFFFF0000.toInt()

    private var circleOffsetY = ZERO
    private var rectOffsetY = ZERO
    /**
     * Circle radius as a fraction of view height; at 0 the circle is empty and the rect path
     * covers the whole view.
     */
    private var radiusRatio = 0f
    private var maxRadiusRatio = 0.8f
    var onAnimRunningCallback: AnimRunningCallback? = null

    private fun updateGeometry() {
        val width = measuredWidth
        val height = measuredHeight

        val centerX = width / 2f
        val radius = height * radiusRatio
        circlePath.reset()
        circlePath.addCircle(
            centerX,
            0f,
            radius,
            Path.Direction.CW
        )
        circleBounds.set(0, 0, (centerX + radius).toInt(), (0f + radius).toInt())

        rectPath.apply {
            reset()
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            // Cuts the circle out of the full-view rectangle so the two shapes do not overlap.
            op(circlePath, Path.Op.DIFFERENCE)
        }

        // y at which the circle crosses the left edge of the view
        val yy = sqrt(radius.toDouble().pow(2.0) - centerX.toDouble().pow(2.0))
        // Example: width 400, height 600, ratio 0.8 gives radius 480, circle bounds (0, 0, 680,
        // 480) and yy = sqrt(480² − 200²) ≈ 436, so rectBounds spans y 436 to 600.
        rectBounds.set(0, yy.toInt(), width, height)

        circlePaint.shader = LinearGradient(
            0f,
            0f,
            (centerX + radius).toFloat(),
            (0f + radius).toFloat(),
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )

        rectPaint.color = endColor

        onAnimRunningCallback?.onAnimRunning(measuredWidth / 2, circleBounds.bottom + circleOffsetY, 0f)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.let {

            // Each save and restore keeps its translation local, so the circle's offset does not
            // move the rectangle and offsets do not pile up across frames.
            it.save()
            it.translate(0f, circleOffsetY.toFloat())
            it.drawPath(circlePath, circlePaint)
            it.restore()

            it.save()
            it.translate(0f, rectOffsetY.toFloat())
            it.drawPath(rectPath, rectPaint)
            it.restore()

        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updateGeometry()
    }

    companion object {

        const val ZERO = 0
    }
}
