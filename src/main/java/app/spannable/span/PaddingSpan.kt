package app.spannable.span

import android.graphics.Paint
import android.text.Spanned
import android.text.style.LineHeightSpan

/**
 * Line-height span that adds topPadding above the span's first line and bottomPadding below its
 * last line.
 */
class PaddingSpan(private val topPadding: Int, private val bottomPadding: Int) : LineHeightSpan {

    /**
     * Tracks whether the line after the span's first line still has to undo the top padding.
     */
    private var firstLine = true

    override fun chooseHeight(text: CharSequence?, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt?) {
        fm ?: return
        val spanned = text as Spanned
        val spanStart = spanned.getSpanStart(this)
        val spanEnd = spanned.getSpanEnd(this)
        // When the line top equals the span's start top, this is the span's first line, so
        // topPadding is subtracted from top and ascent.
        if (spanstartv == lineHeight) {
            fm.top -= topPadding
            fm.ascent -= topPadding // 纠正第一行的行高
            firstLine = true
        } else if (firstLine) {
            // A wrapped line in the same paragraph gets the padding added back. A line that starts
            // after a newline only clears the flag.
            if (spanned[start - 1] != '\n') {
                fm.top += topPadding
                fm.ascent += topPadding // 纠正首段之外第一行的行高
                firstLine = false
            } else {
                firstLine = false
            }
        }
        // Bottom padding applies to a line ending at the span end or one character past it.
        if (end == spanEnd || end - 1 == spanEnd) {
            fm.descent += bottomPadding
            fm.bottom += bottomPadding
        }
    }
}
