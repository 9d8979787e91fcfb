package app.base.core.view.widget.drag

import android.view.MotionEvent

/**
 * Lets a component see a MotionEvent and report whether it takes it.
 */
interface TouchInterceptor {

    /**
     * Intercepting incoming events
     *
     * @param ev [MotionEvent]
     */
    fun onInterceptTouch(ev: MotionEvent): Boolean
}
