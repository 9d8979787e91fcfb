/*
 * A TitleBar with a white background that returns layout_title_bar from getLayoutId. setDecorColor
 * recolors the inherited bottomDecorView.
 */
package com.prilanor.android.module.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.common.app.TitleBar;

public class DpTitleBar extends TitleBar {

    public DpTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_title_bar;
    }

    /**
     * Takes a resolved color int, not a resource id.
     */
    public void setDecorColor(@ColorInt int color) {
        bottomDecorView.setBackgroundColor(color);
    }
}
