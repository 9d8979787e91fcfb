/*
 * Wraps a platform GestureDetector so that a TouchCallback decides, once per gesture, whether
 * touches should be intercepted, and publishes that answer in the intercepted field. The listener
 * asks the callback at the down event. If the down was not claimed, it asks again at the first
 * scroll, passing the drag distances. Neither handler consumes the event.
 */
package app.personal.drawer

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

internal class DrawerGestureDetector(context: Context) {

    var callback: TouchCallback? = null
    val detector: GestureDetector

    /**
     * The owner reads this after feeding events to detector. Each down resets it, and the first
     * scroll of the same gesture may overwrite it.
     */
    var intercepted = false

    init {
        detector = GestureDetector(context, GestureListener())
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        private var downConsumed: Boolean = false

        private var scrollStarted: Boolean = false

        override fun onDown(e: MotionEvent): Boolean {
            scrollStarted = false
            intercepted = callback?.onTouchDown(e)?.also { downConsumed = it } ?: false
            // Returning false leaves the event unconsumed by the detector, so the decision reaches
            // the owner only through intercepted.
            return false
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // 每次手势只在首次滑动时判断一次
            if (!scrollStarted) {
                scrollStarted = true
                intercepted = callback?.let {
                    // A claimed down forces interception without looking at the drag. Otherwise
                    // the callback judges from the first scroll's distances alone.
                    if (downConsumed) true else it.onTouchDrag(e1, e2, distanceX, distanceY)
                } ?: false
            }
            return false
        }
    }
}
