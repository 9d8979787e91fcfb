/*
 * Base indicator view for a drag layout. It holds its mode, orientation and owning DragLayout, and
 * reports its size along the drag axis. Each drag callback is forwarded to an optional second
 * DragListener set through setLayout. Subclasses override the callbacks but must call super, as
 * CallSuper marks, or forwarding stops.
 */
package com.prilanor.android.view.draglib;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import com.prilanor.android.utils.DensityUtils;
import app.common.core.widget.drag.DragListener;
import app.view.drag.DragLayout;

public abstract class RefreshLayoutBase extends LinearLayout implements DragListener {
    public Mode mode;
    public final Orientation orientation;
    public final DragLayout refresh;
    public DragListener listener;

    public RefreshLayoutBase(Context context, Mode mode, Orientation orientation, DragLayout refresh) {
        super(context);
        this.mode = mode;
        this.orientation = orientation;
        this.refresh = refresh;
    }

    @Override
    public final Mode getMode() {
        return this.mode;
    }

    /** The mode (start or end indicator) this layout serves. */
    public void bindMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public int getViewSize() {
        // The size is taken along the drag axis: height for VERTICAL, width otherwise, including
        // when orientation is null.
        if (Orientation.VERTICAL == this.orientation) {
            // Before the first measure the measured size is 0, so the size falls back to 50dp
            // converted to pixels.
            return this.getMeasuredHeight() > 0 ? this.getMeasuredHeight() : DensityUtils.dp2px(this.getContext(), 50.0F);
        } else {
            return this.getMeasuredWidth() > 0 ? this.getMeasuredWidth() : DensityUtils.dp2px(this.getContext(), 50.0F);
        }
    }

    /**
     * A later call replaces the listener; passing null stops all forwarding.
     */
    public final void setLayout(DragListener listener) {
        this.listener = listener;
    }

    @Override
    @CallSuper
    public void onDragStart(Mode mode) {
        // The listener is optional; with none set, each callback ends here.
        if (this.listener != null) {
            this.listener.onDragStart(mode);
        }

    }

    @Override
    @CallSuper
    public void onDragEnd(Mode mode) {
        if (this.listener != null) {
            this.listener.onDragEnd(mode);
        }

    }

    @Override
    @CallSuper
    public void onDragProgress(float progress, Mode mode) {
        if (this.listener != null) {
            this.listener.onDragProgress(progress, mode);
        }

    }

    @Override
    @CallSuper
    public void onComplete(Mode mode) {
        if (this.listener != null) {
            this.listener.onComplete(mode);
        }
    }
}
