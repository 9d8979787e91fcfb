/*
 * Receives gestures narrowed down by CompositeGestureListener; onTapEvent covers single, double
 * and long-press taps through its two flags.
 */
package app.gesture;

import android.view.MotionEvent;

public interface GestureCallback {
    boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY);

    boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY);

    boolean onTapEvent(MotionEvent motionEvent, boolean doubleTap, boolean longPress);
}
