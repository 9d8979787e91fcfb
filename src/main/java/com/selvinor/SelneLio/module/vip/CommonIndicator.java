/*
 * Indicator view built on LinearLayout whose constructor resolves indicator size, margin, and
 * selected and unselected drawable ids from the CommonIndicator styleable, using defaults where an
 * attribute is absent.
 */
package com.selvinor.SelneLio.module.vip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selvinor.SelneLio.R;

import java.util.ArrayList;
import java.util.List;

public class CommonIndicator extends LinearLayout {
    public List<ImageView> indicatorViews = new ArrayList<>();
    public int selectedDrawableId;
    public int unselectedDrawableId;

    public CommonIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Default size is a fraction of screen width with integer division: 1080 px wide gives
        // 1080 / 80 = 13 px, used for both width and height.
        final int defaultWidth = screenWidth / 80;
        final int defaultHeight = defaultWidth;
        // The margin default is a raw pixel count, not dp, since getDimensionPixelSize returns it
        // unchanged.
        final int defaultMargin = 12;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonIndicator);
        int width = typedArray.getDimensionPixelSize(R.styleable.CommonIndicator_indicatorWidth, defaultWidth);
        int height = typedArray.getDimensionPixelSize(R.styleable.CommonIndicator_indicatorHeight, defaultHeight);
        int margin = typedArray.getDimensionPixelSize(R.styleable.CommonIndicator_indicatorMargin, defaultMargin);

        selectedDrawableId = typedArray.getResourceId(R.styleable.CommonIndicator_indicatorDrawableSelected,
                R.drawable.common_indicator_selected);
        unselectedDrawableId = typedArray.getResourceId(R.styleable.CommonIndicator_indicatorDrawableUnselected,
                R.drawable.common_indicator_normal);
        // Recycle only after the last read; the TypedArray must not be used afterwards.
        typedArray.recycle();
    }

    public void setCurrentIndicator(int currentIndex) {

    }
}
