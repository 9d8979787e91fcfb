/*
 * Abstract base for drag-to-refresh containers around a content view of type T. Subclasses supply
 * the content view, its state, its direction and whether it scrolls. This class holds the tuning
 * values: reset duration, bounce factor, minimum trigger distance and fake mode. Each numeric
 * setter checks its range and throws IllegalArgumentException when the value is too small. setMode
 * also updates the content view's over-scroll mode once that view exists.
 */
package com.prilanor.android.view.draglib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Px;

import com.prilanor.android.view.core.container.SuperFrameLayout;

import com.prilanor.android.utils.DensityUtils;
import app.view.drag.ReleaseListener;
import app.log2.Logger;

public abstract class IDragToRefresh<T extends View> extends SuperFrameLayout {
    public final Logger logger = new Logger(this.getClass().getSimpleName());
    public boolean fakeMode;
    public int resetDuration = 500;
    public float minTriggerDis;
    public float bounceFactor = 1.7F;
    public Mode mode;
    public T originView;

    public IDragToRefresh(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        // Start is overwritten on the next line, so the mode passed in always wins, even when it
        // is null.
        this.mode = Mode.Start;
        this.mode = mode;
        // The 50dp default is converted to pixels and routed through setMinTriggerDis, so it
        // passes the same range check as any later value.
        this.setMinTriggerDis(DensityUtils.dp2px(context, 50.0F));
    }
    
    public abstract Mode getDirectory();
    
    public abstract boolean isScrollable();
    
    public abstract State getState();
    
    public Orientation getDefaultOrientation() {
        return Orientation.VERTICAL;
    }
    
    public abstract void setOnRefreshListener(ReleaseListener<? super T> listener);
    
    public final void setMode(Mode mode) {
        this.mode = mode;
        // Before the content view exists, only the field changes; the over-scroll setting is not
        // applied to it.
        if(null != this.originView) {
            this.originView.setOverScrollMode(Mode.Disable == mode ? 0 : 2);
        }

    }
    
    public final void setResetDuration(int ms) {
        this.resetDuration = ms;
        // Durations of 1 ms or more pass; 0 or a negative value throws.
        if(this.resetDuration < 1) {
            throw new IllegalArgumentException("Reset duration factor less than 1");
        }
    }

    public final void setBounceFactor(@FloatRange(from = 0.1D) float bounceFactor) {
        this.bounceFactor = bounceFactor;
        // 0.1 is the smallest factor accepted; for example, 0.05 throws.
        if(this.bounceFactor < 0.1F) {
            throw new IllegalArgumentException("Bounce factor less than 0.1");
        }
    }

    public final void setMinTriggerDis(@Px int px) {
        // Because px is an int, any value of 0 or below throws and 1px is the smallest distance
        // accepted.
        this.minTriggerDis = (float)px;
        if(this.minTriggerDis < 1.0F) {
            throw new IllegalArgumentException("Min Trigger distance less than 1");
        }
    }
    
    public final void setFakeMode(boolean fakeMode) {
        this.fakeMode = fakeMode;
    }

    /**
     * 创建原View.
     */
    public abstract T createOriginView(Context context, AttributeSet attrs);
    
    public final Mode getMode() {
        return this.mode;
    }
    
    public final T getOriginView() {
        return this.originView;
    }
}
