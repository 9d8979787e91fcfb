/*
 * Draws the selected range of a TouchRangeSeekBar as a white rounded outline whose stroke and
 * corner radius are both 2 dp; the draw override does not call the base draw.
 */
package app.editing.freeze

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.media.ui.seek.BaseRangeSeekBar
import app.media.ui.seek.TouchRangeSeekBar
import app.ui.effect.ViewUtils2

class RoundBorderView(context: Context, listener: BaseRangeSeekBar.OnSeekListener) :
    TouchRangeSeekBar(context, listener) {
    val hostContext: Context = context
    val strokeWidth = ViewUtils2.dpToPx(context, 2f)

    // Outlines the selected range with a white rounded stroke.
    override fun draw(canvas: Canvas) {
        // The left edge of the selection is the sum of leftOffset, originX and the start padding.
        val startLeft = leftOffset + originX + paddingStart
        bounds.set(startLeft, 0f, startLeft + selectionWidth, viewWidth.toFloat())
        val halfStroke = strokeWidth / 2f
        // The stroke is centred on the rectangle edge, so insetting by half its width keeps it
        // inside the selection; a 6 px stroke insets each side by 3 px.
        bounds.inset(halfStroke, halfStroke)
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = strokeWidth.toFloat()
        trackPaint.color = Color.WHITE
        canvas.drawRoundRect(bounds, strokeWidth.toFloat(), strokeWidth.toFloat(), trackPaint)
    }
}
