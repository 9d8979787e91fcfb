/*
 * Draws a circle divided into equal horizontal colour stripes. setColor replaces the colour list
 * under a lock and posts a redraw, so any thread may call it. onDraw copies the list under the
 * same lock and paints the circle as a mask. It then draws each stripe with SRC_IN so that only
 * the part inside the circle stays visible.
 */
package com.prilanor.android.camera.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class MultiColorCircleView constructor(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val bounds = Rect()
    private val colors = mutableListOf<Int>()
    private val colorPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
    }
    private val maskPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
    }
    // Color bands are clipped to the circle drawn with maskPaint
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The radius is half the width, centred in the view. With an empty colour list, only this
        // circle is drawn, in maskPaint's default colour.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, maskPaint)
        // The copy is taken under the lock so a concurrent setColor cannot change the list
        // mid-loop.
        val colors = synchronized(this.colors) { this.colors.toList() }
        if (colors.isNotEmpty()) {
            colorPaint.xfermode = xfermode
            // With height 90 and three colours, the stripes are 30px each and cover 0–30, 30–60
            // and 60–90 from the top, in list order.
            val rectHeight = height.toFloat() / colors.size
            for ((index, value) in colors.withIndex()) {
                colorPaint.color = value
                canvas.drawRect(0f, rectHeight * index.toFloat(), 0f + width, rectHeight * index.toFloat() + rectHeight, colorPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        bounds[0, width, 0] = height
    }

    fun setColor(colors: List<Int>) {
        synchronized(this.colors) {
            this.colors.clear()
            this.colors.addAll(colors)
        }
        // postInvalidate lets callers off the UI thread schedule the redraw.
        postInvalidate()
    }
}
