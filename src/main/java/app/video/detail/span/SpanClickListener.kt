/*
 * Lets LinkTouchMethod fire a click on a span with its TextView.
 */
package app.video.detail.span

import android.widget.TextView

interface SpanClickListener {
    fun onSpanClick(view: TextView)
}
