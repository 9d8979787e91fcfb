/*
 * Routes touches on a TextView to the clickable spans and reports a click only for a short, nearly
 * still tap. A DOWN on a span records the time and layout position, selects the span's text and
 * marks it pressed; MOVE clears pressed; UP or CANCEL clears pressed, fires onSpanClick if the tap
 * was quick and close, and clears the selection. Touches outside such spans fall back to plain
 * scrolling. Down time and point live on the instance, so a DOWN must come before the matching UP.
 */
package app.video.detail.span

import android.graphics.Point
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.view.MotionEvent
import android.widget.TextView

class LinkTouchMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action: Int = event.action

        // Any other action, such as a second pointer, is declined.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN
            && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_CANCEL) {
            return false
        }

        val x: Int = event.x.toInt()
        val y: Int = event.y.toInt()
        // Converts view coordinates to layout coordinates by removing padding and adding the
        // scroll offset.
        val fixedX: Int = x - widget.totalPaddingLeft + widget.scrollX
        val fixedY: Int = y - widget.totalPaddingTop + widget.scrollY

        val layout = widget.layout
        val line: Int = layout.getLineForVertical(fixedY)
        val offset: Int = layout.getOffsetForHorizontal(line, fixedX.toFloat())

        // get spans at the offset
        val spans: Array<Any> = buffer.getSpans(offset, offset, Any::class.java)

        // Spans of other types at the offset do not count; with none of ours, the selection is
        // cleared and the event goes to Touch for scrolling.
        if (spans.isEmpty() || spans.all { it !is ImageClickSpan && it !is ClickableTextSpan }) {
            Selection.removeSelection(buffer)
            Touch.onTouchEvent(widget, buffer, event)
            return false
        } else {
            // When spans overlap, the first matching one in the returned array wins.
            val targetSpan: Any = spans.first {
                it is ImageClickSpan || it is ClickableTextSpan
            }

            when (action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    (targetSpan as? ClickableTextSpan)?.pressed = false
                    // Example: DOWN at (100,40) and UP at (104,43) after 300 ms gives max(4,3)=4,
                    // so the click fires; UP at (107,40) gives 7 and nothing fires, as with any UP
                    // 500 ms or more later.
                    if (System.currentTimeMillis() - lastDownTime < 500) {
                        val disX: Int = Math.abs(lastDownPoint.x - fixedX)
                        val disY: Int = Math.abs(lastDownPoint.y - fixedY)
                        if (Math.max(disX, disY) <= 5 && targetSpan is SpanClickListener) {
                            targetSpan.onSpanClick(widget)
                        }
                    }
                    Selection.removeSelection(buffer)
                }
                MotionEvent.ACTION_DOWN -> {
                    lastDownTime = System.currentTimeMillis()
                    lastDownPoint.set(fixedX, fixedY)
                    (targetSpan as? ClickableTextSpan)?.pressed = true
                    // Selecting the span's whole range highlights the link while it is held.
                    Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(targetSpan),
                        buffer.getSpanEnd(targetSpan)
                    )
                }
                MotionEvent.ACTION_MOVE -> {
                    (targetSpan as? ClickableTextSpan)?.pressed = false
                }

            }
            return true
        }
    }

    var lastDownTime: Long = 0
    val lastDownPoint: Point = Point()

    /**
     * Holds one shared instance set from outside; getInstance returns null until setInstance has
     * been called.
     */
    companion object {
        private var instance: LinkTouchMethod? = null

        fun getInstance(): LinkTouchMethod? = instance

        fun setInstance(method: LinkTouchMethod) {
            instance = method
        }
    }
}
