/*
 * Draws a three-position horizontal slider for choosing a font size and reports which position the
 * user picked. Three tick points sit on one line at baseY: one at the left margin, one at the
 * middle of the width and one at the right margin. Setting nowFontSizeIndex labels that tick as
 * current and moves the indicator there. Touches drag the indicator; on release, on cancel or when
 * a drag leaves the range, it snaps to the nearest tick, updates selectIndex and calls
 * selectChangeCallBack. onDraw reads selectIndex, nowFontSizeIndex and indicatorPoint, so every
 * change to them is followed by invalidate.
 */
package com.prilanor.android.module.setting.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.prilanor.android.module.setting.R

import app.util.AppUtils
import app.handler.SystemInfo

import kotlin.math.abs

class FontSizeSelectorView(context: Context, attr: AttributeSet?) : View(context, attr) {
    private val linePaint = Paint()
    private val fillPaint = Paint()
    private val shadowPaint = Paint()
    private val textPaint = Paint()
    private val currentTextPaint = Paint()
    private var viewHeight = AppUtils.dpToPx(150)
    /**
     * Taken once at construction from SystemInfo; onMeasure reports this value regardless of the
     * measure specs, so tick positions match the measured width.
     */
    private var viewWidth = SystemInfo.getScreenSizeDetail(context, false).width
    private var circleRadius = AppUtils.dpToPx(15).toFloat()
    private val marginX = AppUtils.dpToPx(48).toFloat()
    private val baseY = AppUtils.dpToPx(81).toFloat()
    /**
     * For example, with a width of 1080 px and marginX of 144 px (48 dp at density 3), the ticks
     * are at x = 144, 540 and 936, all at y = baseY.
     */
    private var tickPoints = listOf(
            Point(marginX.toInt(), baseY.toInt()),
            Point(viewWidth / 2, baseY.toInt()),
            Point((viewWidth - marginX).toInt(), baseY.toInt())
    )
    /**
     * Indicator centre; it stays at (0,0) until nowFontSizeIndex is assigned, because init never
     * calls updateSelectIndex.
     */
    private var indicatorPoint = Point()
    var selectChangeCallBack: SelectChangeListener? = null

    /**
     * The tick drawn bold; after a snap it can differ from nowFontSizeIndex until the caller
     * assigns that property.
     */
    private var selectIndex: Int = 0

    /**
     * Only 0, 1 or 2 are valid: the setter indexes tickPoints, which throws
     * IndexOutOfBoundsException for any other value.
     */
    var nowFontSizeIndex: Int = 0
    set(value) {
        field = value
            updateSelectIndex(value)
    }

    init {
        linePaint.run {
            strokeWidth = AppUtils.dpToPx(1).toFloat()
            color = 0xFF979797.toInt()
            style = Paint.Style.STROKE
        }
        fillPaint.run {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        shadowPaint.run {
            color = 0xFFD6D6D6.toInt()
            style = Paint.Style.FILL
            strokeWidth = AppUtils.dpToPx(1).toFloat()
            isAntiAlias = true
            setShadowLayer(AppUtils.dpToPx(3).toFloat(), 0F, 2F, 0x63B3B8C7)
        }
        textPaint.run {
            textSize = AppUtils.dpToPx(17).toFloat()
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT
        }
        currentTextPaint.run {
            textSize = AppUtils.dpToPx(14).toFloat()
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            color = 0xFF999999.toInt()
        }
    }

    private fun updateSelectIndex(newIndex: Int) {
        selectIndex = newIndex
        // Coordinates are copied into the existing Point, so indicatorPoint stays the same object.
        indicatorPoint.x = tickPoints[newIndex].x
        indicatorPoint.y = tickPoints[newIndex].y
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val fontMetrics = textPaint.fontMetrics
        // Labels sit 25 dp above the line and the current-size label 25 dp below it; both are
        // shifted by half of (ascent minus descent) taken from textPaint, to centre the text
        // around those offsets.
        val textBaseLine = baseY - AppUtils.dpToPx(25) - (abs(fontMetrics.ascent) - fontMetrics.descent) / 2
        val currentTextBaseLine = baseY + AppUtils.dpToPx(25) + (abs(fontMetrics.ascent) - fontMetrics.descent) / 2
        canvas?.run {
            tickPoints.forEachIndexed { index, it ->
                val lineX = (it.x - AppUtils.dpToPx(0.5f)).toFloat()
                drawLine(lineX, (it.y - AppUtils.dpToPx(5.5f)).toFloat(), lineX, (it.y + AppUtils.dpToPx(5.5f)).toFloat(), linePaint)
                if (index == nowFontSizeIndex) {
                    drawText(context.getString(R.string.setting_current_font_size), lineX, currentTextBaseLine, currentTextPaint)
                }
                // textPaint is shared by all three labels, so its colour and typeface are set on
                // every pass, not only for the selected tick.
                if (index == selectIndex) {
                    textPaint.color = 0xFF303030.toInt()
                    textPaint.typeface = Typeface.DEFAULT_BOLD
                } else {
                    textPaint.color = 0xFF838383.toInt()
                    textPaint.typeface = Typeface.DEFAULT
                }
                // Index 0 maps to standard and 1 to large; any other index falls through to extra
                // large.
                val text = context.getString(when (index) {
                    0 -> R.string.setting_font_size_standard
                    1 -> R.string.setting_font_size_large
                    else -> R.string.setting_font_size_extra_large
                })

                drawText(text, it.x.toFloat(), textBaseLine, textPaint)
            }
            // The line is drawn after the ticks and the circles last, so the indicator covers the
            // line.
            drawLine(marginX, baseY, (viewWidth - marginX), baseY, linePaint)
            // The shadowed grey circle is drawn first and a white circle 1 dp smaller on top,
            // leaving a thin grey ring.
            drawCircle(indicatorPoint.x.toFloat(), indicatorPoint.y.toFloat(), circleRadius, shadowPaint)
            drawCircle(indicatorPoint.x.toFloat(), indicatorPoint.y.toFloat(), circleRadius - AppUtils.dpToPx(1), fillPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x
        val touchY = event.y
        // The vertical band is baseY plus or minus the radius; the horizontal band runs from the
        // outer ticks widened by the radius on each side.
        val inRangeY = (touchY >= (baseY.toInt() - circleRadius)) && (touchY <= (baseY.toInt() + circleRadius))
        val inRangeX = touchX >= (marginX.toInt() - circleRadius) && touchX <= (viewWidth - marginX + circleRadius)
        // Only a DOWN outside the vertical band is passed to default handling; later events of the
        // gesture are not filtered by y.
        if (!inRangeY && event.action == MotionEvent.ACTION_DOWN) return super.onTouchEvent(event)
        // Any event other than UP or CANCEL inside the horizontal range drags the indicator freely
        // and keeps the gesture.
        if (event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL && inRangeX) {
            indicatorPoint.x = touchX.toInt()
            invalidate()
            return true
        } else {
            // This branch also runs for a MOVE outside the horizontal range, so dragging past
            // either end snaps and notifies as well.
            super.performClick()
            // snap to the nearest tick
            var distance = Float.MAX_VALUE
            // Only x decides the nearest tick, and the strict comparison keeps the earlier tick on
            // a tie: with ticks at 144 and 540, a touch at x = 342 is 198 from each and picks
            // index 0.
            tickPoints.forEachIndexed { index, it ->
                if (abs(touchX - it.x) < distance) {
                    distance = abs(touchX - it.x)
                    updateSelectIndex(index)
                }
            }
            // Called even when the snapped index equals the previous one.
            selectChangeCallBack?.onSelectChanged(selectIndex)
            invalidate()
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Receives the snapped index, 0 to 2.
     */
    interface SelectChangeListener {
        fun onSelectChanged(selectIndex: Int)
    }
}
