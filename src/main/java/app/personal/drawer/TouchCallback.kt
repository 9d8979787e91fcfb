/*
 * Receives a press and a first drag with its distances, and answers whether to intercept.
 */
package app.personal.drawer

import android.view.MotionEvent

interface TouchCallback {
    fun onTouchDown(event: MotionEvent): Boolean
    fun onTouchDrag(startEvent: MotionEvent, event: MotionEvent, dx: Float, dy: Float): Boolean
}
