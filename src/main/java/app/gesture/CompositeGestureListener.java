/*
 * Joins Android's GestureDetector and MultiTouchDetector behind one object. Single-pointer events
 * go through handleSingleTouch to the platform detector, and its callbacks are narrowed into
 * GestureCallback calls. Multi-pointer events go through handleMultiTouch to the multi-touch
 * detector, which casts this object back to reach transformListener and logger. Tap behaviour
 * depends on the flags stored by each single-touch call, and scrollOffset sums scroll distance
 * within a gesture until the slop is crossed; up or cancel clears it.
 */
package app.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.log2.Logger;

public final class CompositeGestureListener extends GestureDetector.SimpleOnGestureListener implements MultiTouchDetector.MultiTouchListener {
    public GestureCallback listener;
    public TransformListener transformListener;

    public GestureDetector gestureDetector;
    public MultiTouchDetector multiTouchDetector;

    public boolean tapEnabled;
    public boolean doubleTapEnabled;
    public long lastDoubleTapTime;

    public Logger logger = Logger.ofClass(this);
    /**
     * Accumulated scroll must reach these pixel totals on either axis before scroll and translate
     * events are forwarded.
     */
    public float touchSlopX = 5f;
    public float touchSlopY = 5f;
    /**
     * Running scroll totals are kept in left for X and in top for Y; right and bottom play no part
     * in the check.
     */
    public RectF scrollOffset = new RectF();

    public CompositeGestureListener(@NonNull Context context) {
        gestureDetector = new GestureDetector(context, this);
        multiTouchDetector = new MultiTouchDetector(this);
    }

    /**
     * scrollOffset is cleared on up or cancel before delegating; any exception from the detector
     * is swallowed and reported as not consumed.
     */
    public boolean handleMultiTouch(@NonNull MotionEvent event, boolean multiTouchEnabled) {
        if (MotionEvent.ACTION_UP == event.getActionMasked() || MotionEvent.ACTION_CANCEL == event.getActionMasked()) {
            scrollOffset.setEmpty();
        }
        try {
            return multiTouchDetector.handleTouch(event, multiTouchEnabled);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean handleSingleTouch(@NonNull MotionEvent event, boolean tapEnabled, boolean doubleTapEnabled) {
        this.tapEnabled = tapEnabled;
        this.doubleTapEnabled = doubleTapEnabled;

        // The double-tap listener is attached only when both flags are on; GestureDetector never
        // calls onSingleTapConfirmed without it, so onSingleTapUp then serves as the tap path.
        if (tapEnabled && doubleTapEnabled) {
            gestureDetector.setOnDoubleTapListener(this);
        } else {
            gestureDetector.setOnDoubleTapListener(null);
        }
        if (MotionEvent.ACTION_UP == event.getActionMasked() || MotionEvent.ACTION_CANCEL == event.getActionMasked()) {
            scrollOffset.setEmpty();
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // This is recorded even when taps are disabled, so onSingleTapConfirmed can suppress a
        // single tap that arrives soon after a double tap.
        lastDoubleTapTime = System.currentTimeMillis();
        if (tapEnabled && doubleTapEnabled) {
            if (listener != null) {
                listener.onTapEvent(e, true, false);
            }
        }
        return tapEnabled && doubleTapEnabled;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return tapEnabled && doubleTapEnabled;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (listener != null) {
            listener.onFling(e1, e2, velocityX, velocityY);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (tapEnabled && listener != null) {
            listener.onTapEvent(e, false, true);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        scrollOffset.offset(distanceX, distanceY);
        // With slop 5, scrolls of (3,0) and then (3,0) total (6,0) and pass on the X axis.
        if (Math.abs(scrollOffset.left) >= touchSlopX || Math.abs(scrollOffset.top) >= touchSlopY) {
            // Setting left and top to Integer.MAX_VALUE keeps the threshold passed for the rest of
            // the gesture, so each later scroll is forwarded without summing again.
            scrollOffset.set(Integer.MAX_VALUE, Integer.MAX_VALUE, 0f, 0f);
            if (transformListener != null) {
                // The distances are negated for translate because GestureDetector reports scroll
                // distance as the previous position minus the current one.
                transformListener.onTranslate(-distanceX, -distanceY);
            }
            if (listener != null) {
                listener.onScroll(e1, e2, distanceX, distanceY);
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A confirmed single tap is dropped within 1000 ms of a double tap; for example, a double
        // tap at 5000 and a confirmation at 5600 give 600, which is not over 1000, so no tap is
        // sent.
        if (tapEnabled && doubleTapEnabled && gestureDetector != null && listener != null && System.currentTimeMillis() - lastDoubleTapTime > 1000) {
            listener.onTapEvent(e, false, false);
        }
        return tapEnabled && doubleTapEnabled;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // In tap-without-double-tap mode the tap fires at once on finger up, since there is no
        // double tap to wait for.
        if (tapEnabled && !doubleTapEnabled) {
            if (listener != null) {
                listener.onTapEvent(e, false, false);
            }
        }
        return tapEnabled && !doubleTapEnabled;
    }
}
