package com.prilanor.android.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages follow each other vertically: every page is laid over the current one
 * and moved by its height, and touches are handed to the pager with x and y swapped, so a
 * vertical swipe turns the page.
 */
public class VerticalViewPager extends ViewPager {

    private final VerticalPageTransformer transformer = new VerticalPageTransformer();

    public VerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, transformer);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** Pages laid out at a new height move by it: the transformer runs only as the pager scrolls. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (!changed || width <= 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (!((LayoutParams) page.getLayoutParams()).isDecor) transformer.transformPage(page, (page.getLeft() - getScrollX()) / (float) width);
        }
    }

    /** Undoes the horizontal move of each page and moves it by its position times its height. */
    public static final class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }

    /** The event with x and y exchanged, scaled to the other side's length. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The children get the event with its own coordinates back.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(swapXY(ev));
        // the event goes on (a callback may hand the window's event here): its own coordinates back
        swapXY(ev);
        return handled;
    }

    /** The page listeners, kept here as ViewPager keeps its own list private. */
    private final List<OnPageChangeListener> pageListeners = new ArrayList<>();

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        pageListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.removeOnPageChangeListener(listener);
        pageListeners.remove(listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        super.clearOnPageChangeListeners();
        pageListeners.clear();
    }

    /** Tells the page listeners that position is selected (as ViewPager does after a data change). */
    public void dispatchOnPageSelected(int position) {
        for (OnPageChangeListener listener : new ArrayList<>(pageListeners)) {
            listener.onPageSelected(position);
        }
    }
}
