/*
 * Variant of CommonFunctionItemView that, through the setupStyle hook, adds a right arrow, fixed
 * margins and paddings, a right text size from ViewUtils2.dpToPx(14), preset text and divider
 * colors and its own background.
 */
package com.prilanor.android.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.prilanor.android.module.common.R;

import app.ui.effect.ViewUtils2;

public class MainFunctionItemView extends CommonFunctionItemView {

    public MainFunctionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupStyle() {
        setRightDrawableRes(R.drawable.ic_setting_arrow);
        setLeftNamePadding(ViewUtils2.dpToPx(getContext(), 16));
        setRightIconPadding(ViewUtils2.dpToPx(getContext(), 14));
        setRightNamePadding(ViewUtils2.dpToPx(getContext(), 16));
        // The size and color setters post applyAttributes and take effect after construction; the
        // drawable, margin, padding, divider and background calls apply at once.
        setRightTextSize(ViewUtils2.dpToPx(getContext(), 14));
        setLeftTextColor(R.color.black_303030);
        setRightTextColor(R.color.gray_9999);
        setDriverLineColor(R.color.common_divider_color);
        setBackgroundResource(R.drawable.selector_white_gray);
    }
}
