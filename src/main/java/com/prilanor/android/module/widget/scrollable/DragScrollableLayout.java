/*
 * Drag-to-refresh container whose content is a vertical ScrollableLayout. onInterceptTouchEvent
 * runs each event through one shared MotionTracker, which locks the gesture to a direction once it
 * leaves the touch slop. That state then switches the ScrollableLayout's pager-touch flag before
 * normal interception. createChildLayoutParams moves the children with the scrollable_head and
 * scrollable_pager ids into the ScrollableLayout, head first. ScrollableLayout.onMeasure depends
 * on that order, because it measures child 0 as the head.
 */
package com.prilanor.android.module.widget.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilanor.android.module.common.R;
import com.prilanor.android.motion.MotionState;
import com.prilanor.android.view.draglib.DragToRefreshBase;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.State;

import app.gesture.MotionTracker;
import app.view.drag.DragChangeListener;
import app.ui.effect.ViewUtils2;

public class DragScrollableLayout extends DragToRefreshBase implements DragChangeListener {
    /**
     * Holds the gesture points and state across events. It is created once per layout and reused
     * for every gesture.
     */
    public MotionTracker touchHelper;

    public DragScrollableLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchHelper = new MotionTracker(context);
        setStrictMode(true);
    }

    public ScrollableLayout createScrollableLayout(Context context, AttributeSet attributeSet) {
        ScrollableLayout scrollableLayout = new ScrollableLayout(context, attributeSet);
        scrollableLayout.setOrientation(LinearLayout.VERTICAL);
        return scrollableLayout;
    }

    public void checkDragTrigger(float distance, Mode mode) {
        if (ViewUtils2.dpToPx(getContext(), 20.0f) < distance) {
            Mode endMode = Mode.End;
        }
    }

    @Override
    public void onDragChanged(View view, float distance, Mode mode, State state) {
        ScrollableLayout scrollableLayout = (ScrollableLayout) view;
        checkDragTrigger(distance, mode);
    }

    @Override
    public View createOriginView(Context context, AttributeSet attributeSet) {
        return createScrollableLayout(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        MotionTracker tracker = this.touchHelper;
        // Raw screen coordinates are used, so scrolling of this layout or its content does not
        // shift the measured distance.
        tracker.centerPoint.set(motionEvent.getRawX(), motionEvent.getRawY());
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            tracker.firstPoint.set(tracker.centerPoint);
            tracker.secondPoint.set(tracker.centerPoint);
            tracker.state = MotionState.START;
        } else if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            // Ending a gesture zeroes every point, so a stray move after it cannot reach the
            // direction check, which needs the START state.
            tracker.firstPoint.set(0.0f, 0.0f);
            tracker.secondPoint.set(0.0f, 0.0f);
            tracker.centerPoint.set(0.0f, 0.0f);
            tracker.state = MotionState.FINISH;
        } else if (actionMasked == MotionEvent.ACTION_MOVE && MotionState.START == tracker.state) {
            // Decide the move direction once the pointer has left the touch slop
            if (tracker.touchSlop < Math.abs(tracker.centerPoint.x - tracker.firstPoint.x) || tracker.touchSlop < Math.abs(tracker.centerPoint.y - tracker.firstPoint.y)) {
                // The larger axis wins. For example, down at (100,100) and now at (112,104) with
                // slop 8: |dx| is 12, which exceeds the slop and |dy| of 4, and dx is positive, so
                // the state becomes MOVE_R. The state stays locked until the next down.
                if (Math.abs(tracker.centerPoint.x - tracker.firstPoint.x) > Math.abs(tracker.centerPoint.y - tracker.firstPoint.y)) {
                    if (tracker.centerPoint.x > tracker.firstPoint.x) {
                        tracker.state = MotionState.MOVE_R;
                    } else {
                        tracker.state = MotionState.MOVE_L;
                    }
                } else if (tracker.centerPoint.y > tracker.firstPoint.y) {
                    tracker.state = MotionState.MOVE_D;
                } else {
                    tracker.state = MotionState.MOVE_U;
                }
            }
        }
        // After every event, secondPoint holds the point just processed.
        tracker.secondPoint.set(tracker.centerPoint);
        // setPagerTouched only stores the flag once ScrollableLayout has found a ViewPager. States
        // other than the three checked positions leave the flag unchanged.
        int ordinal = tracker.state.ordinal();
        if (ordinal == 2 || ordinal == 3) {
            ((ScrollableLayout) this.originView).setPagerTouched(true);
        } else if (ordinal == 6) {
            ((ScrollableLayout) this.originView).setPagerTouched(false);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    // Moves the head and pager children into the inner ScrollableLayout
    @Override
    public ViewGroup.LayoutParams createChildLayoutParams(ViewGroup viewGroup, View view) {
        // The head is inserted at index 0 and the pager at 1, matching the order
        // ScrollableLayout.onMeasure expects. removeView runs first because a view can have only
        // one parent, and addView rejects a child that still has one.
        if (view.getId() == R.id.scrollable_head) {
            removeView(view);
            ((ScrollableLayout) this.originView).addView(view, 0);
        }
        if (view.getId() == R.id.scrollable_pager) {
            removeView(view);
            ((ScrollableLayout) this.originView).addView(view, 1);
        }
        return null;
    }
}
