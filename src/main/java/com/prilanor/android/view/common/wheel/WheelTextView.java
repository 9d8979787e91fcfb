package com.prilanor.android.view.common.wheel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** The wheel used in layouts: a WheelView of text items (see WheelView). */
public class WheelTextView extends WheelView {
    public WheelTextView(Context context) {
        super(context);
    }

    public WheelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
