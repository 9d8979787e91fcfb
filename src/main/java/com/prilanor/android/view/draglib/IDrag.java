/*
 * Base FrameLayout for drag views that holds the shared drag settings: bounce factor, reset
 * duration, enabled mode, a Scroller and the origin view, which subclasses create through
 * createOriginView. setMode keeps the origin view's native over-scroll only while dragging is
 * disabled.
 */
package com.prilanor.android.view.draglib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.prilanor.android.view.core.container.SuperFrameLayout;

public abstract class IDrag<T extends View> extends SuperFrameLayout {
    /**
     * Finger movement is divided by this value, so larger values make the pull slower.
     */
    public float bounceFactor = 3.5f;
    public int resetDuration = 500;
    public Mode mode = Mode.Both;
    public final Scroller scroller;
    public T originView;

    public IDrag(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public abstract T createOriginView(Context context, AttributeSet attrs);

    public T getOriginView() {
        return originView;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * 设置顶部和底部指示器是否可用
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        // 禁用时保留原生越界效果，否则关闭
        if (null != originView) {
            originView.setOverScrollMode(Mode.Disable == mode ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
        }
    }

    public Orientation getDefaultOrientation() {
        return Orientation.VERTICAL;
    }

    /**
     * Starts a Scroller animation of this layout's own scroll position over resetDuration.
     */
    public void animateScrollTo(int x, int y) {
        int offsetX = x - getScrollX();
        int offsetY = y - getScrollY();
        scroller.startScroll(getScrollX(), getScrollY(), offsetX, offsetY, resetDuration);
        invalidate();
    }

    /**
     * 设置拉动阻尼系数，默认3.5，不能小于0.1
     *
     * @param bounceFactor 拉动阻尼系数
     */
    public final void setBounceFactor(float bounceFactor) {
        // Rejects factors below 0.1 with an IllegalArgumentException.
        this.bounceFactor = bounceFactor;
        if (bounceFactor < 0.1f) {
            throw new IllegalArgumentException("Bounce factor less than 0.1");
        }
    }

    /**
     * 设置复位的动画时长
     */
    public final void setResetDuration(int duration) {
        // Durations below 1 ms throw an IllegalArgumentException.
        this.resetDuration = duration;
        if (duration < 1) {
            throw new IllegalArgumentException("Reset duration factor less than 1");
        }
    }
}
