/*
 * Abstract default implementation of the three gesture interfaces, so a subclass overrides only
 * the callbacks it needs. Every boolean callback returns false, meaning not handled, and the
 * transform callbacks do nothing. GestureDispatcher's second constructor accepts this type and
 * registers one instance as touch, gesture and transform listener at once.
 */
package app.gesture;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public abstract class BaseGestureListener implements TouchCallback, GestureCallback, TransformListener {

    @Override // app.gesture.GestureCallback
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return false;
    }

    @Override // app.gesture.GestureCallback
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        return false;
    }

    @Override // app.gesture.GestureCallback
    public boolean onTapEvent(MotionEvent motionEvent, boolean doubleTap, boolean longPress) {
        return false;
    }

    @Override // app.gesture.TouchCallback
    public boolean onTouchDown(@NonNull MotionEvent motionEvent) {
        return false;
    }

    @Override // app.gesture.TouchCallback
    public boolean onTouchUp(@NonNull MotionEvent motionEvent) {
        return false;
    }


    @Override // app.gesture.TransformListener
    public boolean isConsumed() {
        return false;
    }

    @Override // app.gesture.TransformListener
    public void onRotate(float degrees, float pivotX, float pivotY) {
    }

    @Override // app.gesture.TransformListener
    public void onScale(float scaleX, float scaleY, float pivotX, float pivotY) {
    }

    @Override // app.gesture.TransformListener
    public void onTranslate(float dx, float dy) {
    }
}
