/*
 * Drag indicator with two images. A rotating refresh image is shown when a drag starts, and a
 * progress image is shown when it ends. While dragging, the progress image displays an arc drawn
 * into a 25dp off-screen bitmap, and the arc's sweep and opacity grow with drag progress. Every
 * callback forwards to the base class first, then hides both images and reveals one, but only when
 * the owning layout reports itself scrollable. In End mode the view is fixed at 50dp along the
 * owner's default axis, both when measuring and in getViewSize.
 */
package com.prilanor.android.view.draglib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.draglib.R;

import com.prilanor.android.utils.DensityUtils;

public class RotateRefreshLayout extends RefreshLayoutBase {
    public RotateImageView refreshImage;
    public ImageView progressImage;
    public Matrix matrix = new Matrix();
    public Canvas canvas;
    public Paint paint = new Paint();
    public Bitmap bitmap;
    public RectF arcRect;
    public float radius;
    public float arcInset;

    public RotateRefreshLayout(Context context, Mode mode, Orientation orientation, IDragToRefresh refresh) {
        super(context, mode, orientation, refresh);
        // The layout resource follows orientation; LinearLayout orientation 1 is VERTICAL and 0 is
        // HORIZONTAL, so the child order matches the inflated file.
        inflate(context, Orientation.VERTICAL == orientation ? R.layout.drag_loading_vertical : R.layout.drag_loading_horizonal, this);
        this.setOrientation(Orientation.VERTICAL == orientation ? 1 : 0);
        this.refreshImage = this.findViewById(R.id.drag_refresh_image);
        this.progressImage = this.findViewById(R.id.drag_progress_image);
        // Starts with the default red loading image, the same fallback that setLoadingDrawable
        // uses for null.
        this.setLoadingDrawable(this.getResources().getDrawable(R.mipmap.darg_loading_red));
        this.progressImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.progressImage.setImageMatrix(this.matrix);
        this.bitmap = Bitmap.createBitmap(DensityUtils.dp2px(this.getContext(), 25.0F), DensityUtils.dp2px(this.getContext(), 25.0F), Bitmap.Config.ARGB_8888);
        this.arcInset = (float) DensityUtils.dp2px(this.getContext(), 6.0F);
        // The radius is half the bitmap side, which is its centre; arcRect is a square of side 2 ×
        // 6dp centred there, so the arc circle has a 6dp radius inside the 25dp bitmap.
        this.radius = DensityUtils.dp2px(this.getContext(), 25.0F) / 2.0F;
        this.canvas = new Canvas(this.bitmap);
        this.arcRect = new RectF(this.radius - this.arcInset, this.radius - this.arcInset, this.radius + this.arcInset, this.radius + this.arcInset);
        this.setRoundColor(-50618);
        // A 3dp stroke centred on the 6dp circle stays well inside the bitmap, so the arc is never
        // clipped.
        this.paint.setStrokeWidth((float) DensityUtils.dp2px(this.getContext(), 3.0F));
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
        // When the owner cannot scroll, the images start hidden, and no callback later reveals
        // them.
        if (!refresh.isScrollable()) {
            this.hideImages();
        }

    }

    @Override
    public void onDragStart(Mode mode) {
        super.onDragStart(mode);
        // Hiding both images first leaves at most one visible after the check below.
        this.hideImages();
        if (this.refresh.isScrollable()) {
            this.refreshImage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDragEnd(Mode mode) {
        super.onDragEnd(mode);
        this.hideImages();
        if (this.refresh.isScrollable()) {
            this.progressImage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDragProgress(float progress, Mode mode) {
        super.onDragProgress(progress, mode);
        // The arc is redrawn only in the Dragging or Reset state; in any other state the images
        // stay as they are.
        if (State.Dragging == this.refresh.getState() || State.Reset == this.refresh.getState()) {
            this.hideImages();
            // The sweep is progress × 360 × 1.2, so the circle closes at about progress 0.83. For
            // example, progress 0.5 gives a 216° sweep at alpha 127.
            float arcRef = progress * 360.0F;
            // Clearing the bitmap first removes the previous frame's arc, so a shrinking drag
            // draws a shorter arc.
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // Alpha is clamped at 255 once progress reaches 1, while the sweep keeps growing past
            // a full turn.
            this.paint.setAlpha((int) ((progress < 1.0F ? progress : 1.0F) * 255.0F));
            this.canvas.drawArc(this.arcRect, 0.0F, arcRef * 1.2F, false, this.paint);
            this.progressImage.setImageBitmap(this.bitmap);
            this.progressImage.setVisibility(View.VISIBLE);
        }

    }

    public void hideImages() {
        this.refreshImage.setVisibility(View.INVISIBLE);
        this.progressImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getViewSize() {
        int ref = DensityUtils.dp2px(this.getContext(), 50.0F);
        // End mode always reports 50dp; any other mode uses the base measured size or its 50dp
        // fallback.
        return !this.getMode().equals(Mode.End) ? super.getViewSize() : ref;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The End footer is forced to exactly 50dp along the default axis.
        int ref = MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(this.getContext(), 50.0F), MeasureSpec.EXACTLY);
        // The axis comes from the owner's default orientation, not this layout's own orientation.
        // A vertical owner fixes the height and a horizontal owner fixes the width.
        if (Orientation.VERTICAL == this.refresh.getDefaultOrientation()) {
            super.onMeasure(widthMeasureSpec, this.getMode().equals(com.prilanor.android.view.draglib.Mode.End) ? ref : heightMeasureSpec);
        } else {
            super.onMeasure(this.getMode().equals(Mode.End) ? ref : widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setLoadingDrawable(@Nullable Drawable imageDrawable) {
        // A null drawable restores the default red loading image instead of clearing the refresh
        // image.
        if (imageDrawable != null) {
            this.refreshImage.setImageDrawable(imageDrawable);
        } else {
            this.refreshImage.setImageDrawable(this.getResources().getDrawable(R.mipmap.darg_loading_red));
        }

    }

    /**
     * The colour is applied only to the arc paint, so it shows from the next progress redraw.
     */
    public void setRoundColor(@ColorInt int roundColor) {
        this.paint.setColor(roundColor);
    }
}
