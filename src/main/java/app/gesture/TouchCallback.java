/*
 * Receives the raw down and up events from GestureDispatcher; each result is or-ed into that
 * event's consumed flag.
 */
package app.gesture;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public interface TouchCallback {

    boolean onTouchDown(@NonNull MotionEvent motionEvent);

    boolean onTouchUp(@NonNull MotionEvent motionEvent);
}
