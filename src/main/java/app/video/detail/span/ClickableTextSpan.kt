/*
 * Text span that sets its own size and color and reacts to clicks through SpanClickListener.
 * Extending MetricAffectingSpan makes the size apply while measuring as well as drawing, and the
 * pressed flag, flipped by LinkTouchMethod, switches between the normal and highlight colors.
 */
package app.video.detail.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import app.util.toPx

open class ClickableTextSpan(
    @ColorInt normalColor: Int = Color.BLACK,
    @ColorInt highlightColor: Int = normalColor,
    textSize: Float = 16.toPx(),
    clickListener: View.OnClickListener? = null,
) : MetricAffectingSpan(), SpanClickListener {

    val normalColor: Int
    val highlightColor: Int
    val textSize: Float
    val clickListener: View.OnClickListener?
    var pressed: Boolean = false


    override fun onSpanClick(view: TextView) {
        clickListener?.onClick(view)
    }

    override fun updateDrawState(tp: TextPaint?) {
        tp ?: return
        tp.color = if (pressed) highlightColor else normalColor
        tp.textSize = textSize
        // Underline is always turned off for this span.
        tp.isUnderlineText = false
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.textSize = textSize
    }


    init {
        this.normalColor = normalColor
        this.highlightColor = highlightColor
        this.textSize = textSize
        this.clickListener = clickListener
    }
}
