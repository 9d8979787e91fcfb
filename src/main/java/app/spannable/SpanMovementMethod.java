/*
 * Gives a TextView keyboard and touch navigation between the ClickableSpan regions of its text,
 * using the text selection to mark the current span. Arrow keys go through moveSelectionToSpan,
 * which looks only at spans overlapping the visible lines and moves the selection to the previous
 * or next one. Enter or the D-pad center clicks the single selected span. Touches find the span
 * under the finger: a press highlights it and a release clicks it. A zero-width marker span set
 * when focus arrives moving backward shares state between onTakeFocus, initialize and
 * moveSelectionToSpan.
 */
package app.spannable;

import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.spannable.span.BaseClickSpan;
import app.text.TouchableSpan;

import java.util.Objects;

public class SpanMovementMethod extends BaseMovementMethod {

    /**
     * Zero-width marker placed at offset 0 when focus arrives moving backward; as a NoCopySpan it
     * is not carried into copies of the text.
     */
    public static Object spanMarker = new NoCopySpan.Concrete();

    public static SpanMovementMethod instance;

    /**
     * Time of the last press that landed on a clickable span; it is read on release to check how
     * long the press lasted.
     */
    public long downTime;
    public boolean touchHeld;

    /**
     * Direction codes: 2 selects the previous span, 3 the next, and 1 clicks the span that is
     * selected now. Returns true only when the selection moved; the click code always returns
     * false.
     */
    public final boolean moveSelectionToSpan(int direction, TextView widget, Spannable buffer) {
        int i, j;
        int offbot;
        int offtop;
        Layout layout = widget.getLayout();
        int padding = widget.getTotalPaddingTop() + widget.getTotalPaddingBottom();
        int top = widget.getScrollY();
        int bottom = top + widget.getHeight() - padding;
        // Lines at the top and bottom scroll edges give the character range whose spans are
        // candidates.
        int topOffset = layout.getLineForVertical(top);
        int bottomOffset = layout.getLineForVertical(bottom);
        offtop = layout.getLineStart(topOffset);
        offbot = layout.getLineEnd(bottomOffset);
        ClickableSpan[] links = buffer.getSpans(offtop, offbot, ClickableSpan.class);
        int currentSpanStart = Selection.getSelectionStart(buffer);
        int currentSpanEnd = Selection.getSelectionEnd(buffer);

        int selectionStart, selectionEnd;
        selectionStart = Math.min(currentSpanStart, currentSpanEnd);
        selectionEnd = Math.max(currentSpanStart, currentSpanEnd);

        // A negative start means there is no selection. If focus came backward the marker exists,
        // so the caret is parked at the end of the text.
        if (selectionStart < 0) {
            if (buffer.getSpanStart(spanMarker) >= 0) {
                selectionEnd = selectionStart = buffer.length();
            }
        }

        // A selection below the visible window is pushed to MAX_VALUE and one above it to -1. Both
        // give start == end, so every visible span qualifies on the next search.
        if (selectionStart > offbot) {
            selectionEnd = selectionStart = Integer.MAX_VALUE;
        }

        if (selectionEnd < offtop) {
            selectionEnd = selectionStart = -1;
        }
        switch (direction) {
            /**
             * 按下下一句
             */
            case 3:
                // Picks the span with the smallest start after the current selection, or any
                // visible span when nothing is selected. Example: spans 2..5 and 10..14 with 2..5
                // selected gives 10..14.
                int nearestBegin = Integer.MAX_VALUE;
                int nearestEnd = Integer.MAX_VALUE;

                for (i = 0; i < links.length; i++) {
                    int begin = buffer.getSpanStart(links[i]);
                    if ((begin > selectionStart || selectionStart == selectionEnd) && begin < nearestBegin) {
                        nearestBegin = begin;
                        nearestEnd = buffer.getSpanEnd(links[i]);
                    }
                }

                if (nearestEnd < Integer.MAX_VALUE) {
                    Selection.setSelection(buffer, nearestBegin, nearestEnd);
                    return true;
                }
                break;
            case 1:
                // Clicks only when exactly one ClickableSpan overlaps a non-empty selection.
                // Returning false lets handleMovementKey pass the key on to the base class as
                // well.
                if (selectionStart == selectionEnd) {
                    return false;
                }
                links = buffer.getSpans(selectionStart, selectionEnd, ClickableSpan.class);
                if (links.length != 1) {
                    return false;
                }

                links[0].onClick(widget);
                return false;
            case 2:
                int nearestStart = -1;
                int fartherstEnd = -1;
                // Picks the span whose end is furthest along but still before the current
                // selection end. Example: spans 2..5 and 10..14 with 10..14 selected gives 2..5.
                for (j = 0; j < links.length; j++) {
                    int end = buffer.getSpanEnd(links[j]);
                    if ((end < selectionEnd || selectionStart == selectionEnd) && end > fartherstEnd) {
                        nearestStart = buffer.getSpanStart(links[j]);
                        fartherstEnd = end;
                    }
                }
                if (nearestStart >= 0) {
                    // The arguments run end then start, so the anchor is at the span end and the
                    // cursor at its start.
                    Selection.setSelection(buffer, fartherstEnd, nearestStart);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean canSelectArbitrarily() {
        return true;
    }

    @Override
    public boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Only an unmodified first key-down clicks; repeats, key-ups and modified keys go
                // to the base class.
                if (KeyEvent.metaStateHasNoModifiers(movementMetaState)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && moveSelectionToSpan(1, widget, buffer)) {
                        return true;
                    }
                }
        }
        return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        // Clears any selection and the backward-focus marker whenever new text is attached, so no
        // stale span stays highlighted.
        Selection.removeSelection(text);
        text.removeSpan(spanMarker);
    }


    @Override
    public void onTakeFocus(TextView textView, Spannable buffer, int direction) {
        Selection.removeSelection(buffer);
        // The marker records a backward focus arrival for moveSelectionToSpan; any other direction
        // removes it.
        if ((direction & View.FOCUS_BACKWARD) != 0) {
            buffer.setSpan(spanMarker, 0, 0, Spannable.SPAN_POINT_POINT);
        } else {
            buffer.removeSpan(spanMarker);
        }
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        ClickableSpan link = null;
        int action = event.getActionMasked();
        int initialTouchOffset;
        if (widget != null) {
            // Converts the touch point into layout coordinates by taking off the padding and
            // adding the scroll offset.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            initialTouchOffset = layout.getOffsetForHorizontal(line, x);
            // The offset counts only if the point lies inside the line's drawn box and before its
            // ellipsized tail; otherwise -1 means no character was hit.
            if (x >= layout.getLineLeft(line) && x <= layout.getLineRight(line) && y >= layout.getLineTop(line) && y <= layout.getLineBottom(line)
                    && initialTouchOffset <= widget.getText().length() - layout.getEllipsisCount(line)) {
                // getOffsetForHorizontal can return the offset after the touched glyph. Stepping
                // back one when that offset is drawn right of x selects the character under the
                // finger.
                if (layout.getPrimaryHorizontal(initialTouchOffset) > x) {
                    initialTouchOffset--;
                }
            } else {
                initialTouchOffset = -1;
            }
        } else {
            initialTouchOffset = -1;
        }

        if (widget != null && initialTouchOffset >= 0) {
            CharSequence textS = widget.getText();
            if (textS instanceof Spanned) {
                Spanned spanned = (Spanned) textS;
                // Only the first ClickableSpan covering the touched character is used.
                ClickableSpan[] links = spanned.getSpans(initialTouchOffset, initialTouchOffset + 1,
                        ClickableSpan.class);
                if (links != null && links.length > 0) {
                    link = links[0];
                }
            }
        }

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (link != null) {
                    if (link instanceof BaseClickSpan) {
                        BaseClickSpan clickSpan = (BaseClickSpan) link;
                    }
                    // A release clicks the span unless touchHeld is set and the press lasted 500
                    // ms or more. A cancel only clears the highlight.
                    if (action == MotionEvent.ACTION_UP && (!touchHeld || (touchHeld && System.currentTimeMillis() - downTime < 500))) {
                        link.onClick(widget);
                    }
                    Selection.removeSelection(buffer);
                    return true;

                } else {
                    for (TouchableSpan span : buffer.getSpans(0, buffer.length(), TouchableSpan.class)) {
                        Objects.requireNonNull(span);
                    }
                    Selection.removeSelection(buffer);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (link != null) {
                    // The press time is stored for the release check, and the span is shown as the
                    // selection while the finger is down.
                    downTime = System.currentTimeMillis();
                    if (link instanceof BaseClickSpan) {
                        BaseClickSpan clickSpan = (BaseClickSpan) link;
                    }
                    Selection.setSelection(buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link));
                    return true;
                } else {
                    //NOTE＃点击如果没有在span上
                    Selection.removeSelection(buffer);
                }
            case MotionEvent.ACTION_MOVE:
                if (link instanceof BaseClickSpan) {
                    Objects.requireNonNull((BaseClickSpan) link);
                }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    @Override
    public boolean left(TextView widget, Spannable buffer) {
        if (moveSelectionToSpan(2, widget, buffer)) {
            return true;
        }
        return super.left(widget, buffer);
    }

    @Override
    public boolean right(TextView widget, Spannable buffer) {
        if (moveSelectionToSpan(3, widget, buffer)) {
            return true;
        }
        return super.right(widget, buffer);
    }

    @Override
    public boolean up(TextView widget, Spannable buffer) {
        if (moveSelectionToSpan(2, widget, buffer)) {
            return true;
        }
        return super.up(widget, buffer);
    }

    @Override
    public boolean down(TextView widget, Spannable buffer) {
        if (moveSelectionToSpan(3, widget, buffer)) {
            return true;
        }
        return super.down(widget, buffer);
    }


}
