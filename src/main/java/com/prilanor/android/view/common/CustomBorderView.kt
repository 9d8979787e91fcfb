/*
 * Draws up to three nested rounded-rectangle borders, outer, middle and inner, just inside the
 * view's edges. Colours, widths and corner radius are read once from XML attributes in init.
 * onDraw then strokes the widest combined border first and narrower ones over it, so each layer
 * keeps a visible band of its own width.
 */
package com.prilanor.android.view.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 多彩圆角控件，备注： 需强制设置圆角半径， 否则不绘制边框
 */
class CustomBorderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : View(context, attrs) {
    /**
     * The stroke is centred on the rect edge, so insetting by half its width keeps it inside the
     * view.
     */
    private var strokeHalfWidth = 0f

    private var hasOuterBorder = false
    private var hasMidBorder = false
    private var hasInnerBorder = false


    private val paintLazy: Lazy<Paint> = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * A colour of 0 or a width of -1 (attribute missing) counts as unset, and that layer and every
     * layer inside it are skipped.
     */
    private val colors = intArrayOf(0, 0, 0) // 0-out, 1-mid, 2-inner
    private val widths = intArrayOf(-1, -1, -1)// 0-out, 1-mid, 2-inner
    private val borderRect = RectF()
    private val radius:Float

    init {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CustomBorderView)
        colors[0] = a.getColor(R.styleable.CustomBorderView_outColor, 0)
        colors[1] = a.getColor(R.styleable.CustomBorderView_midColor, 0)
        colors[2] = a.getColor(R.styleable.CustomBorderView_innerColor, 0)

        widths[0] = a.getDimensionPixelSize(R.styleable.CustomBorderView_outWidth, -1)
        widths[1] = a.getDimensionPixelSize(R.styleable.CustomBorderView_midWidth, -1)
        widths[2] = a.getDimensionPixelSize(R.styleable.CustomBorderView_innerWidth, -1)
        // A missing radius gives -1, and onDraw then draws nothing.
        radius = a.getDimensionPixelSize(R.styleable.CustomBorderView_radius, -1) * 1f
        a.recycle()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (radius <= 0) return
        paintLazy.value.style = Paint.Style.STROKE
        // Layers chain, so setting only middle or inner attributes draws nothing.
        hasOuterBorder = colors[0] != 0 && widths[0] > 0
        hasMidBorder = hasOuterBorder && colors[1] != 0 && widths[1] > 0
        hasInnerBorder = hasMidBorder && colors[2] != 0 && widths[2] > 0
        // With widths 2, 3 and 4, this draws stroke 9 inset 4.5, then stroke 5 inset 2.5, then
        // stroke 2 inset 1. From the edge that leaves 0–2 outer colour, 2–5 middle and 5–9 inner.
        if (hasInnerBorder) {
            paintLazy.value.color = colors[2]
            paintLazy.value.strokeWidth = widths[0].toFloat() + widths[1] + widths[2]
            // inset changes the shared rect in place, so it is reset to full bounds before each
            // layer.
            borderRect.set(0f, 0f, width.toFloat(), height.toFloat())
            strokeHalfWidth = paintLazy.value.strokeWidth / 2
            borderRect.inset(strokeHalfWidth, strokeHalfWidth)
            canvas.drawRoundRect(borderRect, radius, radius, paintLazy.value)
        }
        if (hasMidBorder) {
            paintLazy.value.color = colors[1]
            paintLazy.value.strokeWidth = widths[0].toFloat() + widths[1]
            borderRect.set(0f, 0f, width.toFloat(), height.toFloat())
            strokeHalfWidth = paintLazy.value.strokeWidth / 2
            borderRect.inset(strokeHalfWidth, strokeHalfWidth)
            canvas.drawRoundRect(borderRect, radius, radius, paintLazy.value)
        }
        if (hasOuterBorder) {
            paintLazy.value.color = colors[0]
            paintLazy.value.strokeWidth = widths[0].toFloat()
            borderRect.set(0f, 0f, width.toFloat(), height.toFloat())
            strokeHalfWidth = paintLazy.value.strokeWidth / 2
            borderRect.inset(strokeHalfWidth, strokeHalfWidth)
            canvas.drawRoundRect(borderRect, radius, radius, paintLazy.value)
        }
    }
}
