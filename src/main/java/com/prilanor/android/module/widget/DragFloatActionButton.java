/*
 * Floating action button the user can drag inside its parent; on release it slides to the left or
 * right edge. onTouchEvent tracks the finger in raw screen coordinates, moves the view by each
 * delta clamped to the parent's bounds, and uses the dragging flag and isAtEdge to choose whether
 * to animate and whether to consume the event.
 */
package com.prilanor.android.module.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DragFloatActionButton extends FloatingActionButton {

    /**
     * Raw coordinates of the previous event; each move shifts the view by the difference from
     * these.
     */
    public int lastRawX;
    public int lastRawY;
    public boolean dragging;
    /**
     * Parent size captured on each down; zero width or non-positive height makes moves do nothing.
     */
    public int parentWidth;
    public int parentHeight;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int downX = (int) event.getRawX();
        int downY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = downX;
                lastRawY = downY;
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (parentHeight <= 0 || parentWidth == 0) {
                    dragging = false;
                    break;
                }
                // Example: previous raw (100, 200) and current (130, 160) give dx 30, dy -40,
                // distance 50, shifting the view by (30, -40).
                int dx = downX - lastRawX;
                int dy = downY - lastRawY;
                // 计算偏移量
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                // Zero movement leaves dragging as it was, so a still finger keeps a drag a drag and
                // a tap a tap.
                if (distance == 0) {
                    break;
                }
                dragging = true;
                float x = getX() + dx;
                float y = getY() + dy;
                // 检测是否到达边缘 左上右下
                x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                y = y < 0 ? 0 : y + getHeight() > parentHeight ? parentHeight - getHeight() : y;
                setX(x);
                setY(y);
                lastRawX = downX;
                lastRawY = downY;
                break;
            case MotionEvent.ACTION_UP:
                // 在边缘不继续下移属性动画
                if (isAtEdge()) break;
                setPressed(false);
                // Side is picked from the finger's raw x against half the parent width: with width
                // 1080, a release at 540 or more slides right.
                if (downX >= parentWidth / 2) {
                    // 靠右吸附
                    animate().setInterpolator(new DecelerateInterpolator())
                            .setDuration(500)
                            .xBy(parentWidth - getWidth() - getX())
                            .start();
                } else {
                    // 靠左吸附
                    ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                    oa.setInterpolator(new DecelerateInterpolator());
                    oa.setDuration(500);
                    oa.start();
                }
                break;
        }
        // 不在边缘时消费事件，在边缘时交给父类处理
        return !isAtEdge() || super.onTouchEvent(event);
    }

    /**
     * True only when not dragging and exactly at either side edge; then the release skips the
     * slide and the event goes to the superclass instead of being consumed.
     */
    public final boolean isAtEdge() {
        return !dragging && (getX() == 0 || getX() == parentWidth - getWidth());
    }
}
