/*
 * A DrawerLayout whose touch interception can be vetoed: every event it would intercept goes to a
 * DrawerGestureDetector, and while the detector reports intercepted, the layout leaves the gesture
 * to its children.
 */
package com.selvinor.SelneLio.module.userinfo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.drawerlayout.widget.DrawerLayout
import app.personal.drawer.DrawerGestureDetector
import app.personal.drawer.TouchCallback

class DisInterceptDrawerLayout @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DrawerLayout(context, set, defStyleAttr) {


    private val interceptHelper: DrawerGestureDetector = DrawerGestureDetector(context)

    /**
     * 禁止滑动拦截的回调
     */
    var disInterceptBehavior: TouchCallback?
        get() = interceptHelper.callback
        set(value) {
            interceptHelper.callback = value
        }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The detector sees the event first, so intercepted is up to date when it is checked.
        interceptHelper.detector.onTouchEvent(ev)
        if (interceptHelper.intercepted)
            return false
        return super.onInterceptTouchEvent(ev)
    }

}
