/*
 * A ViewPager whose swiping can be switched off by a child's disallow request, or forced on
 * regardless of such a request. requestDisallowInterceptTouchEvent stores the latest request in
 * disallowIntercept. Both touch callbacks check that value together with forceIntercept. Each
 * added child gets a DisallowTouchListener bound to this pager.
 */
package com.prilanor.android.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.pager2.DisallowTouchListener;

public class DisTouchedViewPager extends ViewPager {
    public boolean disallowIntercept;
    public boolean forceIntercept;

    public DisTouchedViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Forcing takes precedence over any disallow request, so the pager claims the whole
        // gesture from its children.
        if (forceIntercept) return true;
        // The short-circuit keeps super from seeing the event while interception is disallowed, so
        // ViewPager's drag tracking is never started.
        return !disallowIntercept && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same precedence as in interception: with force off and disallow on, returning false
        // leaves the event unconsumed by the pager.
        if (!forceIntercept && disallowIntercept) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A view holds only one touch listener, so this replaces any listener the child already
        // had.
        child.setOnTouchListener(new DisallowTouchListener(this));
    }

    public void setForceIntercept(boolean forceIntercept) {
        this.forceIntercept = forceIntercept;
    }

    /**
     * Remembers the request, so that this pager leaves touch events alone
     * while a child disallows interception (unless interception is forced).
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        this.disallowIntercept = disallowIntercept;
    }
}
