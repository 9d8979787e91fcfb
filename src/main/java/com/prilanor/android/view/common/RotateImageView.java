/*
 * An AppCompatImageView that hands drawing and visibility changes to a RotateHelper, which is
 * created with autoStart set. The view draws its image first and then lets the helper draw. Each
 * visibility change is passed on to the helper so it can follow whether the view is shown.
 */
package com.prilanor.android.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.view.rotate.RotateHelper;

/** An image that turns round while it is shown (a loading spinner). */
public class RotateImageView extends AppCompatImageView {
    /**
     * The field is public, so callers can reach the helper directly.
     */
    public RotateHelper rotation;

    public RotateImageView(@NonNull Context context) {
        this(context, null);
    }

    public RotateImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rotation = new RotateHelper(this, false);
        rotation.autoStart = true;
        // The callback fired while the base constructor ran was skipped, so the helper is told the
        // starting visibility here.
        rotation.onVisibilityChanged(getVisibility());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (rotation != null) {
            // The helper draws after the image, so its drawing sits on top.
            rotation.draw(canvas);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // reached from the base constructor before rotation is set
        if (rotation != null) {
            // The helper gets the visibility that was reported for changedView, which can be this
            // view or one of its ancestors.
            rotation.onVisibilityChanged(visibility);
        }
    }
}
