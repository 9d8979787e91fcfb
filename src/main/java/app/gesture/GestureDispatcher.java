/*
 * Entry point that splits each touch event between single-pointer and multi-pointer handling on
 * one CompositeGestureListener. A down event goes to both paths. Once a second pointer goes down,
 * every later event in the gesture goes only to multi-touch handling until up or cancel. The
 * optional TouchCallback sees the down and up events, and all results are or-ed into the returned
 * consumed flag.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public final class GestureDispatcher {
    public final CompositeGestureListener gestureDetector;
    public TouchCallback touchCallback;
    public boolean pointerDown;

    public GestureDispatcher(@NonNull Context context, GestureCallback listener) {
        gestureDetector = new CompositeGestureListener(context);
        gestureDetector.listener = listener;
    }

    /**
     * A BaseGestureListener fills all three roles, so it also gets down, up and transform
     * callbacks; the GestureCallback constructor leaves touchCallback and transformListener null.
     */
    public GestureDispatcher(@NonNull Context context, BaseGestureListener listener) {
        touchCallback = listener;
        gestureDetector = new CompositeGestureListener(context);
        gestureDetector.listener = listener;
        gestureDetector.transformListener = listener;
    }

    public boolean dispatchTouchEvent(@NonNull MotionEvent event, boolean tapEnabled, boolean doubleTapEnabled, boolean multiTouchEnabled) {
        boolean consumed = false;
        if (MotionEvent.ACTION_DOWN == event.getActionMasked()) {
            if (touchCallback != null) {
                consumed |= touchCallback.onTouchDown(event);
            }
            consumed |= gestureDetector.handleSingleTouch(event, tapEnabled, doubleTapEnabled);
            consumed |= gestureDetector.handleMultiTouch(event, multiTouchEnabled);
        }
        // pointerDown latches at the first ACTION_POINTER_DOWN, so the remaining moves and the
        // final up of that gesture go only to multi-touch handling.
        if (pointerDown || MotionEvent.ACTION_POINTER_DOWN == event.getActionMasked()) {
            consumed |= gestureDetector.handleMultiTouch(event, multiTouchEnabled);
            pointerDown = true;
        } else if (!pointerDown && MotionEvent.ACTION_DOWN != event.getActionMasked()) {
            consumed |= gestureDetector.handleSingleTouch(event, tapEnabled, doubleTapEnabled);
        }
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            if (touchCallback != null) {
                consumed |= touchCallback.onTouchUp(event);
            }
            // Resetting pointerDown on up or cancel makes the next gesture start on the
            // single-touch path.
            pointerDown = false;
        }
        return consumed;
    }
}
