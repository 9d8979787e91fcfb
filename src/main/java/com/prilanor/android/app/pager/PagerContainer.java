/*
 * Frame layout for pager views that changes drawing order while pagers transition. Pager children
 * entering a view transition are tracked, pager children added during one are held as pending, and
 * while both exist drawChild draws them in swapped slots; the swap stops when the last pending
 * view is removed or the last transition ends. Drawing errors are swallowed, and window insets go
 * to every child.
 */
package com.prilanor.android.app.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.prilanor.android.data.MutablePair;

import app.log2.Logger;
import app.pager.ContainerPager;

import java.util.ArrayList;

@SuppressWarnings("all")
public final class PagerContainer extends FrameLayout {
    /**
     * Set when a pager view is added during a transition; cleared when the last pending view
     * leaves through removeView or the last transition ends.
     */
    public boolean drawingDisappearing;
    /**
     * Swap counters: key is the next pending view to substitute, value the next transitioning
     * view; they hold -1 until a swapping draw pass resets them.
     */
    public MutablePair<Integer, Integer> drawCounters;
    public ArrayList<View> transitioningViews;
    public ArrayList<View> pendingViews;
    public Logger logger;

    public PagerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        (this.logger = Logger.ofClass(this)).active = false;
        transitioningViews = new ArrayList<>(1);
        pendingViews = new ArrayList<>(1);
        drawCounters = new MutablePair<>(-1, -1);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only views tagged with a ContainerPager under pager_tag count, and only while some
        // transition is in progress.
        if (child.getTag(R.integer.pager_tag) instanceof ContainerPager
                && !this.transitioningViews.isEmpty()) {
            this.pendingViews.add(child);
            this.drawingDisappearing = true;
        }
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        if (this.pendingViews.remove(view) && this.pendingViews.isEmpty()) {
            this.drawingDisappearing = false;
        }
    }

    @Override
    public void startViewTransition(@NonNull View view) {
        if (view.getParent() == this
                && view.getTag(R.integer.pager_tag) instanceof ContainerPager) {
            this.transitioningViews.add(view);
            logger.debug("startViewTransition: " + view.getTag(R.integer.pager_tag).getClass().getSimpleName());
        }

        super.startViewTransition(view);

    }

    @Override
    public void endViewTransition(@NonNull View view) {
        // Pending views are cleared when the last transition ends, since nothing is left to swap
        // them with.
        if (this.transitioningViews.remove(view)
                && this.transitioningViews.isEmpty()) {
            this.drawingDisappearing = false;
            this.pendingViews.clear();
        }

        super.endViewTransition(view);
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        if (this.drawingDisappearing) {
            // Reset on every pass and advanced in drawChild, so each transitioning view swaps
            // with the next pending view in turn.
            this.drawCounters = new MutablePair<>(0, 0);
            for (View view : this.transitioningViews) {
                logger.debug("drawDisappearing: " + view.getTag(R.integer.pager_tag).getClass().getSimpleName());
            }
        }

        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            try {
                // If normal dispatch throws, only the last child is drawn, and a second failure is
                // dropped.
                super.drawChild(canvas, this.getChildAt(getChildCount() - 1), this.getDrawingTime());
            } catch (Exception e1) {
            }
        }

    }

    @Override
    public boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
        if (this.drawingDisappearing) {
            // Swap the drawing order of disappearing and newly added pagers
            if (this.transitioningViews.contains(child)) {
                // With one transitioning pager A and one pending pager B and counters reset to (0,
                // 0): drawChild(A) draws B and sets key to 1, drawChild(B) draws A and sets value
                // to 1; later calls in the same pass draw each view unchanged.
                if (this.drawCounters.key < this.pendingViews.size()) {
                    child = this.pendingViews.get(this.drawCounters.key);
                    this.drawCounters.key = this.drawCounters.key + 1;
                }
            } else if (this.pendingViews.contains(child)) {
                if (this.drawCounters.value < this.transitioningViews.size()) {
                    child = this.transitioningViews.get(this.drawCounters.value);
                    this.drawCounters.value = this.drawCounters.value + 1;
                }
            }

            Object tag = child.getTag(R.integer.pager_tag);
            if (tag instanceof ContainerPager) {
                logger.debug("drawChild: " + tag.getClass().getSimpleName());
            }
        }

        try {
            // A failing child draw returns false instead of ending the whole draw pass.
            return super.drawChild(canvas, child, drawingTime);
        } catch (Exception e) {
            return false;
        }
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(@NonNull WindowInsets insets) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets its own copy of the insets and the original is returned, so one
            // child consuming them does not keep them from the others.
            child.dispatchApplyWindowInsets(new WindowInsets(insets));
        }
        return insets;
    }

}
