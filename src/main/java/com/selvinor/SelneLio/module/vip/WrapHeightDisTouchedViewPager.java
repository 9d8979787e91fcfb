/*
 * Measures each child with the pager's width spec and an unbounded height, keeps the largest
 * measured height, and passes it on to the ViewPager as an exact height. An exact parent height
 * skips this step.
 */
package com.selvinor.SelneLio.module.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.pager.DisTouchedViewPager;

/**
 * A DisTouchedViewPager that, under a wrap_content height, takes the height of its tallest page
 * (a plain ViewPager would take none).
 */
public class WrapHeightDisTouchedViewPager extends DisTouchedViewPager {

    public WrapHeightDisTouchedViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED lets a page report its full content height. Only pages the pager
                // holds as children count: heights of 40 and 120 px give 120.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no children, or only zero heights, the original spec is kept.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
