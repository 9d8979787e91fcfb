package com.prilanor.android.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;
import app.util.strings.MessageFormatter;

/**
 * A RecyclerView with improved gesture handling for dual-scrolling: i.e. for RecyclerViews that scroll both
 * horizontally and vertically.
 * <p>
 * This ViewGroup extends RecyclerView and patches the RecyclerView gesture handling to improve multi-direction
 * scrolling.
 */
public class BetterGesturesRecyclerView extends RecyclerView {

    public int activePointerId;
    public int lastTouchX;
    public int lastTouchY;

    public final Logger logger = new Logger(BetterGesturesRecyclerView.class.getSimpleName(), null);

    /**
     * This variable is needed so we don't have to request it from the ViewConfiguration every time.
     */
    public int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public BetterGesturesRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Override for {@link RecyclerView#onInterceptTouchEvent(MotionEvent)} that only intercepts a move when
     * the dominant scroll direction can be scrolled, so that it works with RecyclerViews that scroll in
     * multiple directions.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        LayoutManager layoutManager = this.getLayoutManager();
        if (layoutManager == null) {
            return super.onInterceptTouchEvent(event);
        }

        final boolean canScrollHorizontally = layoutManager.canScrollHorizontally();
        final boolean canScrollVertically = layoutManager.canScrollVertically();

        final int action = event.getActionMasked();
        final int actionIndex = event.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Remember where we started (for dragging)
                activePointerId = event.getPointerId(0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, e.g. 10.6 becomes 11 and 10.4 becomes 10.
                this.lastTouchX = (int) (event.getX() + 0.5f);
                this.lastTouchY = (int) (event.getY() + 0.5f);
                break;

            // The newest finger becomes the active pointer, and its own down position becomes the
            // baseline, so its deltas do not jump from where the first finger started.
            case MotionEvent.ACTION_POINTER_DOWN:
                // Remember where we started (for dragging)
                activePointerId = event.getPointerId(actionIndex);
                this.lastTouchX = (int) (event.getX(actionIndex) + 0.5f);
                this.lastTouchY = (int) (event.getY(actionIndex) + 0.5f);
                break;


            case MotionEvent.ACTION_POINTER_UP:
                // If the active finger is lifted, another finger still down takes over as the active pointer.
                if (event.getPointerId(actionIndex) == activePointerId) {
                    final int newPointerIndex = actionIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    this.lastTouchX = (int) (event.getX(newPointerIndex) + 0.5f);
                    this.lastTouchY = (int) (event.getY(newPointerIndex) + 0.5f);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int activePointerIndex = event.findPointerIndex(activePointerId);
                // The active pointer is not in this event, so the move is not intercepted and
                // super does not see it.
                if (activePointerIndex < 0) {
                    logger.error(MessageFormatter.appendIntString(MessageFormatter.newBuilderWith("Error processing scroll; pointer index for id "),
                            activePointerId, " not found. Did any MotionEvents get skipped?"));
                    return false;
                }

                // Current touch position
                int x = (int) (event.getX(activePointerIndex) + 0.5F);
                int y = (int) (event.getY(activePointerIndex) + 0.5F);

                // The direction filter applies only before a drag starts. Once RecyclerView is
                // dragging, every move goes to super so the ongoing drag is not dropped.
                if (this.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    int dx = x - this.lastTouchX;
                    int dy = y - this.lastTouchY;
                    boolean canScrollScreen = false;

                    // prefer the bigger scroll change when scrolling in multiple directions.
                    if (canScrollHorizontally && Math.abs(dx) > this.touchSlop
                            && Math.abs(dx) > Math.abs(dy)) {
                        canScrollScreen = true;
                    }

                    if (canScrollVertically && Math.abs(dy) > this.touchSlop
                            && Math.abs(dy) > Math.abs(dx)) {
                        canScrollScreen = true;
                    }

                    // Because of the short-circuit, super sees this move only when the dominant
                    // axis passed the slop and can scroll.
                    return canScrollScreen && super.onInterceptTouchEvent(event);
                }

                return super.onInterceptTouchEvent(event);

            default:
                return super.onInterceptTouchEvent(event);
        }

        // DOWN, POINTER_DOWN and POINTER_UP break out to here, so super still records the pointer changes.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Set the scrolling touch slop for both the horizontal and vertical directions.
     *
     * @param slopConstant One of {@link RecyclerView#TOUCH_SLOP_DEFAULT} or {@link RecyclerView#TOUCH_SLOP_PAGING}.
     *                     Other values only log a warning.
     */
    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        ViewConfiguration vc = ViewConfiguration.get(getContext());

        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;

            default:
                // An unknown constant keeps the previous touchSlop but is still passed to super
                // below.
                logger.warn(MessageFormatter.concatStringIntString(
                        "setScrollingTouchSlop(): bad argument constant ", slopConstant, "; using default " +
                                "value"));
        }

        // set touchSlop for the WHOLE object
        super.setScrollingTouchSlop(slopConstant);
    }

    public BetterGesturesRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
