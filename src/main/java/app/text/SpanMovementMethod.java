/*
 * Movement method that makes TouchableSpan ranges act as links: a touch, Enter or D-pad centre
 * clicks a span, and the arrow keys step the selection from one visible span to the next.
 * moveToSpan handles the keys, working from the current selection and the spans in the visible
 * lines. selectionMarker stands in for a selection at the end of the text when focus arrives with
 * the direction bit that onTakeFocus checks. onTouchEvent maps a touch to a text offset,
 * highlights the span on down and clicks it on up, and tells an UltraTextView whether a span took
 * the tap.
 */
package app.text;

import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.prilanor.android.text.UltraTextView;

public final class SpanMovementMethod extends BaseMovementMethod {
    /**
     * Zero-length span that onTakeFocus sets and initialize removes; moveToSpan reads it only
     * while there is no selection.
     */
    public static Object selectionMarker = new NoCopySpan.Concrete();
    public static SpanMovementMethod instance;

    // direction 1 clicks the selected span, 2 selects the previous visible span, 3 the next one
    public final boolean moveToSpan(int direction, TextView widget, Spannable buffer) {
        // The visible range runs from the start of the first line to the end of the last line
        // covering the scrolled viewport, less the vertical padding.
        Layout layout = widget.getLayout();
        int paddingTop = widget.getTotalPaddingTop();
        int verticalPadding = widget.getTotalPaddingBottom() + paddingTop;
        int top = widget.getScrollY();
        int bottom = widget.getHeight() + top - verticalPadding;
        int firstLine = layout.getLineForVertical(top);
        int lastLine = layout.getLineForVertical(bottom);
        int visibleStart = layout.getLineStart(firstLine);
        int visibleEnd = layout.getLineEnd(lastLine);
        // Only spans that overlap the visible range are candidates, so key moves pick only spans
        // that reach into the visible lines.
        TouchableSpan[] spans = buffer.getSpans(visibleStart, visibleEnd, TouchableSpan.class);
        int selectionStart = Selection.getSelectionStart(buffer);
        int selectionEnd = Selection.getSelectionEnd(buffer);
        int selMin = Math.min(selectionStart, selectionEnd);
        int selMax = Math.max(selectionStart, selectionEnd);
        // When there is no selection but the marker is present, the cursor is treated as collapsed
        // at the end of the text.
        if (selMin < 0 && buffer.getSpanStart(selectionMarker) >= 0) {
            selMin = buffer.length();
            selMax = selMin;
        }
        // A selection past the visible range is collapsed at MAX_VALUE, and one before it at -1.
        // Because the selection is then collapsed, the next and previous searches below pick the
        // first and the last visible span.
        if (selMin > visibleEnd) {
            selMax = Integer.MAX_VALUE;
            selMin = Integer.MAX_VALUE;
        }
        if (selMax < visibleStart) {
            selMax = -1;
            selMin = -1;
        }
        if (1 != direction) {
            if (2 != direction) {
                if (3 == direction) {
                    // Next picks the span with the smallest start after selMin, or the first
                    // visible span when the selection is collapsed. For example, with spans at
                    // 5..9 and 20..25 and 5..9 selected, it picks 20..25. bestEnd stays at
                    // MAX_VALUE when no span qualifies.
                    int bestEnd = Integer.MAX_VALUE;
                    int bestStart = Integer.MAX_VALUE;
                    for (int i = 0; i < spans.length; ++i) {
                        int spanStart = buffer.getSpanStart(spans[i]);
                        if ((spanStart > selMin || selMin == selMax) && spanStart < bestStart) {
                            bestEnd = buffer.getSpanEnd(spans[i]);
                            bestStart = spanStart;
                        }
                    }
                    if (bestEnd >= Integer.MAX_VALUE) return false;
                    Selection.setSelection(buffer, bestStart, bestEnd);
                    return true;
                }
            } else {
                // Previous picks the span with the largest end before selMax, or the last visible
                // span when the selection is collapsed. For example, with 20..25 selected, it
                // picks 5..9.
                int bestEnd = -1;
                int bestStart = -1;
                for (int i = 0; i < spans.length; ++i) {
                    int spanEnd = buffer.getSpanEnd(spans[i]);
                    if ((spanEnd < selMax || selMin == selMax) && spanEnd > bestEnd) {
                        bestStart = buffer.getSpanStart(spans[i]);
                        bestEnd = spanEnd;
                    }
                }
                if (bestStart < 0) return false;
                // Puts the anchor at the end and the cursor at the start; moveToSpan takes the min
                // and max of the two, so later moves read the same range.
                Selection.setSelection(buffer, bestEnd, bestStart);
                return true;
            }
        } else {
            // A click needs a non-empty selection that covers exactly one TouchableSpan.
            if (selMin == selMax) return false;
            TouchableSpan[] selected = buffer.getSpans(selMin, selMax, TouchableSpan.class);
            if (selected.length != 1) return false;
            selected[0].onClick(widget);
        }
        // A click also reaches this return, so handleMovementKey still runs the superclass
        // handling after it.
        return false;
    }

    @Override
    public final boolean canSelectArbitrarily() {
        return true;
    }

    /**
     * Down and right move to the next span, up and left to the previous one; each falls back to
     * the superclass when no span qualifies.
     */
    @Override
    public final boolean down(TextView textView, Spannable spannable) {
        if (this.moveToSpan(3, textView, spannable)) return true;
        return super.down(textView, spannable);
    }

    @Override
    public final boolean handleMovementKey(TextView textView, Spannable spannable, int keyCode, int metaState, KeyEvent keyEvent) {
        // Only a first press of DPAD_CENTER or ENTER, key-down with no modifiers, tries
        // to click.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) return super.handleMovementKey(textView, spannable, keyCode, metaState, keyEvent);
        if (!KeyEvent.metaStateHasNoModifiers(metaState)) return super.handleMovementKey(textView, spannable, keyCode, metaState, keyEvent);
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return super.handleMovementKey(textView, spannable, keyCode, metaState, keyEvent);
        if (keyEvent.getRepeatCount() != 0) return super.handleMovementKey(textView, spannable, keyCode, metaState, keyEvent);
        if (!this.moveToSpan(1, textView, spannable)) return super.handleMovementKey(textView, spannable, keyCode, metaState, keyEvent);
        return true;
    }

    @Override
    public final void initialize(TextView textView, Spannable spannable) {
        // New text starts with no selection and no end-of-text marker.
        Selection.removeSelection(spannable);
        spannable.removeSpan(selectionMarker);
    }

    @Override
    public final boolean left(TextView textView, Spannable spannable) {
        if (this.moveToSpan(2, textView, spannable)) return true;
        return super.left(textView, spannable);
    }

    @Override
    public final void onTakeFocus(TextView textView, Spannable spannable, int direction) {
        Selection.removeSelection(spannable);
        // With that direction bit set, the marker makes the first key move start from the end of
        // the text; otherwise any old marker is removed.
        if ((direction & 1) != 0) {
            spannable.setSpan(selectionMarker, 0, 0, 34);
            return;
        }
        spannable.removeSpan(selectionMarker);
    }

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        // DOWN, UP and CANCEL are handled here. Every other action goes to super.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            if (action != MotionEvent.ACTION_DOWN) {
                return super.onTouchEvent(textView, spannable, motionEvent);
            }
        }
        // Converts the touch point to layout coordinates by subtracting the padding and adding the
        // scroll offset.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        x = x - textView.getTotalPaddingLeft() + textView.getScrollX();
        y = y - textView.getTotalPaddingTop() + textView.getScrollY();
        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        ClickableSpan span = null;
        float horizontal = x;
        try {
            int offset = layout.getOffsetForHorizontal(line, horizontal);
            // A touch left or right of the line's text gets offset -1, and an
            // IndexOutOfBoundsException from the lookup leaves span null; both count as a miss.
            if (horizontal < layout.getLineLeft(line) || horizontal > layout.getLineRight(line)) {
                offset = -1;
            }
            TouchableSpan[] spans = spannable.getSpans(offset, offset, TouchableSpan.class);
            if (spans.length > 0) {
                span = spans[0];
            }
        }
        catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            // no span under the touch point
        }
        if (span != null) {
            // An UltraTextView with span clicks disabled is told that no span was clicked, and the
            // event goes to the superclass.
            if (textView instanceof UltraTextView && !((UltraTextView) textView).spanClickEnabled) {
                ((UltraTextView) textView).setSpanClicked(false);
                return super.onTouchEvent(textView, spannable, motionEvent);
            }
            // Down highlights the span by selecting its range, up clears the selection and clicks,
            // and cancel only clears it; the event is consumed in each case.
            if (action == MotionEvent.ACTION_DOWN) {
                Selection.setSelection(spannable, spannable.getSpanStart(span), spannable.getSpanEnd(span));
            } else if (action == MotionEvent.ACTION_UP) {
                Selection.removeSelection(spannable);
                if (textView instanceof UltraTextView) {
                    ((UltraTextView) textView).setSpanClicked(true);
                }
                span.onClick(textView);
            } else {
                Selection.removeSelection(spannable);
            }
            return true;
        }
        // On a miss, any highlight is cleared and the superclass handles the event.
        if (textView instanceof UltraTextView) {
            ((UltraTextView) textView).setSpanClicked(false);
        }
        Selection.removeSelection(spannable);
        return super.onTouchEvent(textView, spannable, motionEvent);
    }

    @Override
    public final boolean right(TextView textView, Spannable spannable) {
        if (this.moveToSpan(3, textView, spannable)) return true;
        return super.right(textView, spannable);
    }

    @Override
    public final boolean up(TextView textView, Spannable spannable) {
        if (this.moveToSpan(2, textView, spannable)) return true;
        return super.up(textView, spannable);
    }
}
