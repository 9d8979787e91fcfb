/*
 * Custom view with two shapes. One is a circle centred on the top edge, filled with a
 * startColor-to-endColor gradient. The other is the view rectangle with that circle cut out,
 * filled with endColor. updateGeometry rebuilds both paths and the shader, and runs on size
 * changes or updateFrame. onDraw shifts each path by circleOffset or rectOffset. After each
 * rebuild, the callback receives the circle's bottom point.
 */
package com.prilanor.android.model.redpacket

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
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

    private val gradientPaint = Paint()
    private val solidPaint = Paint()
    private val gradientPath = Path()
    private val rectPath = Path()
    val gradientRect = Rect()
    val rectRect = Rect()

    var ratio = 0.8f

    var startColor = Color.YELLOW
    var endColor = Color.RED

    var onAnimRunningCallback: OnAnimRunningCallback? = null

    var circleOffset = 0
    var rectOffset = 0

    var radiusRatio = 0f//半径与view高度之比

    init {
        gradientPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
        solidPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    /** Lays the shapes out again for the current size, colours and ratios (after they changed). */
    fun updateFrame() {
        updateGeometry()
    }

    /**
     * Runs from onSizeChanged and updateFrame, so later changes to colours or radiusRatio apply on
     * the next size change or updateFrame.
     */
    private fun updateGeometry() {
        val width = measuredWidth
        val height = measuredHeight

        //半径 = height * radiusRatio
        val radius = height * radiusRatio

        //gradient = (0,0) - (width / 2 + radius, radius)
        val centerX = width / 2f

        gradientPath.reset()
        gradientPath.addCircle(centerX, 0f, radius, Path.Direction.CW)
        // Example: width 400, height 600 and radiusRatio 0.5 give radius 300 and centerX 200, so
        // this rect is (0, 0, 500, 300). The gradient spans the same box.
        gradientRect.set(0, 0, (centerX + radius).toInt(), (radius + 0).toInt())

        rectPath.reset()
        rectPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        // The solid path excludes the circle's area, so the two fills never overlap before the
        // offsets are applied.
        rectPath.op(gradientPath, Path.Op.DIFFERENCE)

        // This is the height at which the circle crosses the left and right edges: sqrt(300² −
        // 200²) ≈ 223 in the example above. If radius < centerX, sqrt returns NaN and toInt yields
        // 0.
        val top = sqrt((radius.toDouble().pow(2)) - (centerX.toDouble().pow(2))).toInt()
        rectRect.set(0, top, width, height)

        gradientPaint.shader = LinearGradient(
            0f, 0f, centerX + radius, radius + 0, startColor, endColor, Shader.TileMode.CLAMP
        )
        solidPaint.color = endColor

        val centerX1 = measuredWidth / 2
        // The bottom of the shifted circle, circleOffset + radius; the progress value passed to
        // the callback is always 0 here.
        val y = circleOffset + gradientRect.bottom

        onAnimRunningCallback?.onAnimRunning(centerX1, y, 0f);
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.apply {
            // save/restore keep each translation local, so rectOffset is not added on top of
            // circleOffset.
            save()
            translate(0f, circleOffset.toFloat())
            drawPath(gradientPath, gradientPaint)
            restore()

            save()
            translate(0f, rectOffset.toFloat())
            drawPath(rectPath, solidPaint)
            restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateGeometry()
    }

    interface OnAnimRunningCallback {
        fun onAnimRunning(x: Int, y: Int, progress: Float)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
