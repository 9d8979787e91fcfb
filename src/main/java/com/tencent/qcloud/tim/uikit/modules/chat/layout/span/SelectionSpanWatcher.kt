/*
 * A SpanWatcher that, attached to a Spannable, sees the selection's start and end markers move and
 * snaps either one out of the interior of a span of spanClass. Each edge is handled on its own and
 * remembered in selStart or selEnd. The Selection.setSelection call moves the marker again and
 * re-enters onSpanChanged, which stops there because the new position is no longer strictly inside
 * a span.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.span

import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import kotlin.reflect.KClass

/**
 * Keeps the cursor and the selection out of spans of the watched type: a position inside such a span moves
 * to its nearer edge, so the span is kept or deleted as a whole.
 */
open class SelectionSpanWatcher(private val spanClass: KClass<*>) : SpanWatcher {
    /**
     * Last seen positions of the two markers. A change event that reports the same position again
     * is ignored.
     */
    private var selStart = 0
    private var selEnd = 0

    override fun onSpanChanged(text: Spannable, what: Any?, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        if (what === Selection.SELECTION_END && selEnd != nstart) {
            selEnd = nstart
            val spans = text.getSpans(nstart, nend, spanClass.java)
            spans.firstOrNull()?.let {
                val spanStart = text.getSpanStart(it)
                val spanEnd = text.getSpanEnd(it)
                // Only positions strictly inside move; a cursor on spanStart or spanEnd stays.
                // Ties go to spanEnd. For a span 4..10, position 6 moves to 4 and position 7
                // (equal distance) moves to 10.
                if (nstart in (spanStart + 1) until spanEnd) {
                    val edge = if (Math.abs(selEnd - spanEnd) > Math.abs(selEnd - spanStart)) spanStart else spanEnd
                    Selection.setSelection(text, Selection.getSelectionStart(text), edge)
                }
            }
        }
        if (what === Selection.SELECTION_START && selStart != nstart) {
            selStart = nstart
            val spans = text.getSpans(nstart, nend, spanClass.java)
            spans.firstOrNull()?.let {
                val spanStart = text.getSpanStart(it)
                val spanEnd = text.getSpanEnd(it)
                if (nstart in (spanStart + 1) until spanEnd) {
                    val edge = if (Math.abs(selStart - spanEnd) > Math.abs(selStart - spanStart)) spanStart else spanEnd
                    Selection.setSelection(text, edge, Selection.getSelectionEnd(text))
                }
            }
        }
    }

    /**
     * Adding or removing spans needs no action; only moves of the selection markers matter.
     */
    override fun onSpanRemoved(text: Spannable, what: Any?, start: Int, end: Int) {}

    override fun onSpanAdded(text: Spannable, what: Any?, start: Int, end: Int) {}
}
