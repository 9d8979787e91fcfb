/*
 * A RecyclerViewWrapper whose length along its orientation is capped at maxSize pixels. onMeasure
 * replaces the spec on that axis with AT_MOST maxSize, ignoring the parent's spec there, so the
 * list grows with its content up to the cap. Over-scroll and nested scrolling are turned off.
 */
package com.prilanor.android.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ExpandRecyclerView extends RecyclerViewWrapper {

    /**
     * The default fits within MeasureSpec's size bits and is large enough to work as no practical
     * cap.
     */
    public int maxSize = 0x1FFFFFFF;

    public ExpandRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandRecyclerView);
            maxSize = a.getDimensionPixelSize(R.styleable.ExpandRecyclerView_max_size, maxSize);
            a.recycle();
        }
        setOverScrollMode(OVER_SCROLL_NEVER);
        setNestedScrollingEnabled(false);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (LinearLayout.VERTICAL == getOrientation()) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.AT_MOST);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        requestLayout();
    }
}
