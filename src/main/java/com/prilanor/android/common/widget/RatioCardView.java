/*
 * Keeps a card's height tied to its width. The constructor reads a ratio from the layout's
 * attributes, and onMeasure swaps the parent's height limit for width times that ratio, passing
 * both sizes on as exact.
 */
package com.prilanor.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.prilanor.android.module.micchat.R;

public class RatioCardView extends CardView {

    /**
     * Height per unit of width; it stays 1.0, a square, when height_ratio is not set.
     */
    public float heightRatio = 1.0f;

    public RatioCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioCardView);
        heightRatio = array.getFloat(R.styleable.RatioCardView_height_ratio, heightRatio);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates: width 300 at ratio 0.75 gives 225, and at 0.333 gives 99.
        int height = (int) (width * heightRatio);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
