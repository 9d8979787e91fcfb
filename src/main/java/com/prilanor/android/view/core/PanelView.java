/*
 * Draws, measures and routes touches to a list of pluggable panel items inside one custom view.
 * Items are kept in the order they were added, and those that also implement TouchInterceptor go
 * into a second list that sees every touch before normal dispatch. Measuring can force the height
 * from the width by a ratio read from XML, and each item is then measured with the same specs.
 * Drawing clips to the measured bounds and paints the items in list order, so later items appear
 * on top.
 */
package com.prilanor.android.view.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PanelView extends View {
    public List<PanelItem> items = new ArrayList<>();
    public List<TouchInterceptor> interceptors = new ArrayList<>();
    /**
     * Width divided by height, used to force the measured height; 0 leaves the height spec
     * untouched.
     */
    public float ratio;

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PanelView);
        int screenRatio = typedArray.getInt(R.styleable.PanelView_ratio, 0);
        // Maps the XML value 1, 2 or 3 to 1:1, 4:3 or 16:9; any other value, including a missing
        // attribute, gives 0.
        switch (screenRatio) {
            case 1:
                ratio = 1.0f;
                break;

            case 2:
                ratio = 1.3333334f;
                break;

            case 3:
                ratio = 1.7777778f;
                break;

            default:
                ratio = 0.0f;
                break;
        }
        typedArray.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Interceptors are asked in the order they were added; the first that returns true
        // consumes the event, and normal view dispatch is skipped.
        for (PanelView.TouchInterceptor item : interceptors) {
            if (item.onDispatchTouchEvent(ev)) return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void addItem(PanelItem item) {
        items.add(item);
        // An interceptor is kept in both lists, so it also gets draw, measure and onTouchEvent
        // calls.
        if (item instanceof TouchInterceptor) {
            interceptors.add((TouchInterceptor) item);
        }
    }

    public void removeItem(PanelItem item) {
        // Passing null clears every item and interceptor.
        if (item != null) {
            if (item instanceof PanelView.TouchInterceptor) {
                interceptors.remove(item);
            }
            items.remove(item);
        } else {
            interceptors.clear();
            items.clear();
        }
    }

    @Override
    @CallSuper
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        for (PanelItem item : items) {
            item.draw(canvas);
        }
    }

    @Override
    @CallSuper
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (0.0f < ratio) {
            // For example, a 1080 px width at 16:9 gives an exact height of (int)(1080 /
            // 1.7777778) = 607.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((float) MeasureSpec.getSize(widthMeasureSpec) / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (PanelItem item : items) {
            // Items are skipped while the view has no positive size. They receive the specs with
            // the adjusted height, not the final pixel size.
            if (item == null || getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) continue;
            item.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @CallSuper
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Items get the event in list order, and the first to return true keeps it from the view's
        // own handling.
        for (PanelItem item : items) {
            if (item.onTouchEvent(event)) return true;
        }

        return super.onTouchEvent(event);
    }

    public interface TouchInterceptor extends PanelItem {
        boolean onDispatchTouchEvent(@NonNull MotionEvent event);
    }

    public interface PanelItem {
        void draw(@NonNull Canvas canvas);

        void measure(int widthMeasureSpec, int heightMeasureSpec);

        boolean onTouchEvent(@NonNull MotionEvent event);
    }

    /**
     * Item that draws nothing, ignores sizing and never consumes touches.
     */
    public static class EmptyPanelItem implements PanelItem {
        @Override
        public void draw(@NonNull Canvas canvas) {
            // donothing
        }

        @Override
        public void measure(int widthMeasureSpec, int heightMeasureSpec) {
            // donothing
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            // donothing
            return false;
        }
    }

    public interface PanelMarker {
        // empty
    }

    /**
     * Passes draw, measure and touch calls straight to target, which must be non-null before any
     * of them runs. It also carries the empty PanelMarker type.
     */
    public static class ForwardingListener implements PanelItem, PanelMarker {
        public PanelItem target;

        public ForwardingListener(PanelView container, PanelItem updater) {
            // ignore
            WeakReference<PanelView> weakRef = new WeakReference<>(container);
            this.target = updater;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            target.draw(canvas);
        }

        @Override
        public void measure(int widthMeasureSpec, int heightMeasureSpec) {
            target.measure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            return target.onTouchEvent(event);
        }
    }
}
