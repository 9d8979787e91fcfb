package com.prilanor.android.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of ExpandableLayout. SpanMovementMethod marks whether the last touch hit a
 * clickable span (spanClicked), so a tap on a link is not also taken as a tap on the text; with
 * spanClickEnabled off, span taps are not marked.
 */
public class UltraTextView extends AppCompatTextView {

    /** The host of this text view (ExpandableTextView). */
    public interface Callback {
    }

    @Nullable
    public Callback callback;
    public boolean spanClickEnabled = true;
    public boolean spanClicked;

    public UltraTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanClicked(boolean spanClicked) {
        this.spanClicked = spanClicked;
    }
}
