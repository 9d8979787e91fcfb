package com.tencent.qcloud.tim.uikit.ui.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to a rounded rectangle of the given corner radius.
 */
public class RoundRectOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public RoundRectOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
