/*
 * Holds one drawable and paints it over the view's padded area on every draw. setDrawable swaps it
 * and points the drawable's callback at this view, so the drawable's own invalidations redraw the
 * view.
 */
package com.prilanor.android.glide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A non-ImageView load target: a view that draws one drawable stretched over its content area.
 * The glide loaders (app.glide.target) put the loaded, placeholder and error drawables in through
 * setDrawable.
 */
public class GlideTargetView extends View {
    @Nullable
    private Drawable drawable;

    public GlideTargetView(Context context) {
        super(context);
    }

    public GlideTargetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideTargetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawable(@Nullable Drawable drawable) {
        // The same drawable again needs no rebinding or redraw.
        if (this.drawable == drawable) return;
        if (this.drawable != null) {
            // Detaching the old drawable stops its later invalidations from redrawing this view.
            this.drawable.setCallback(null);
        }
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }
        invalidate();
    }

    @Nullable
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets View accept invalidate and scheduling requests from the current drawable, which
        // animated drawables rely on to refresh.
        return who == drawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable != null) {
            // Bounds are reset on every draw, so size or padding changes apply; e.g. a 100×50 view
            // with padding 10 on each side gives bounds (10, 10, 90, 40).
            drawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            drawable.draw(canvas);
        }
    }
}
