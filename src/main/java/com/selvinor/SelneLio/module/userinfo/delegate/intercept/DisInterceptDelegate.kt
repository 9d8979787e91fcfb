/*
 * Decides for each gesture whether touches should be intercepted by feeding events to a
 * GestureDetector whose listener asks the callback and writes the answer into intercepted. The
 * caller passes events to gestureDetector and then reads intercepted; without a callback the flag
 * stays false.
 */
package com.selvinor.SelneLio.module.userinfo.delegate.intercept

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import lib.feature.main.user.profile.gesture.intercept.InterceptCallback

class DisInterceptDelegate(context: Context) {

    var callback: InterceptCallback? = null
    var intercepted = false

    val gestureDetector: GestureDetector by lazy {
        GestureDetector(
            context, GestureListener()
        )
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        var downIntercepted = false
        var scrolled = false

        override fun onDown(ev: MotionEvent): Boolean {
            scrolled = false
            val listener = callback
            if (listener != null) {
                downIntercepted = listener.shouldIntercept(ev)
                intercepted = downIntercepted
            } else {
                intercepted = false
            }
            // Returns false so the detector never reports the event as consumed; only intercepted
            // carries the result.
            return false
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Only the first scroll after a down is checked, so later movement cannot change the
            // decision for this gesture.
            if (!scrolled) {
                scrolled = true
                val listener = callback
                // An interception decided on down is kept without asking again
                intercepted = if (listener != null) {
                    downIntercepted || listener.shouldInterceptScroll(e1, e2, distanceX, distanceY)
                } else {
                    false
                }
            }
            return false
        }
    }
}
