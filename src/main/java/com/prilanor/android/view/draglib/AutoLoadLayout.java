/*
 * Loading indicator that inflates a spinner image and a text view, starts with both hidden, and
 * sizes its first inflated child by orientation. Along the axis of motion the child wraps its
 * content, and across it the child fills the parent. getView returns the layout itself, so a
 * LoadingLayout consumer can add it directly.
 */
package com.prilanor.android.view.draglib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.draglib.R;

import app.common.core.widget.drag.LoadingLayout;

/**
 * 自动加载中.
 */
public class AutoLoadLayout extends FrameLayout implements LoadingLayout {

    public final Orientation orientation;

    public TextView loadTextView;
    public RotateImageView loadImage;

    public String primaryText;
    public String secondaryText;
    public Drawable loadingDrawable;

    public AutoLoadLayout(Context context, Orientation orientation) {
        super(context, null);
        this.orientation = orientation;

        inflate(getContext(), R.layout.darg_auto_loading_layout, this);

        // 默认提示文字
        loadTextView = findViewById(R.id.drag_tv_loading);
        loadImage = findViewById(R.id.drag_iv_loading);
        loadImage.setImageDrawable(loadingDrawable);
        // Both views start GONE and take no space until shown.
        hideLoading();

        setClickable(false);

        // The first child's layout params are changed in place. HORIZONTAL gives WRAP_CONTENT
        // width and MATCH_PARENT height; any other value, including null, gives the reverse.
        ViewGroup.LayoutParams lytParams = getChildAt(0).getLayoutParams();
        if (Orientation.HORIZONTAL == orientation) {
            lytParams.width = LayoutParams.WRAP_CONTENT;
            lytParams.height = LayoutParams.MATCH_PARENT;
        } else {
            lytParams.width = LayoutParams.MATCH_PARENT;
            lytParams.height = LayoutParams.WRAP_CONTENT;
        }
    }

    public void hideLoading() {
        loadImage.setVisibility(GONE);
        loadTextView.setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public TextView getLoadTextView() {
        return loadTextView;
    }
}
