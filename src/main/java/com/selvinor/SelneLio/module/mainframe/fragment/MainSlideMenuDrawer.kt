package com.selvinor.SelneLio.module.mainframe.fragment

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.annotation.DoNotStrip
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.userinfo.widget.DisInterceptDrawerLayout
import common.extension.view.isPointInView
import shared.app.main.module.mainframe.slide.drawer.DrawerHost
import shared.app.main.module.userinfo.widget.drawer.InterceptCallback
import kotlin.math.abs

class MainSlideMenuDrawer : MainSlideMenuFragment(), DrawerHost {

    var viewPager: ViewPager? = null
    var mineFragment: MainMineFragment? = null
    var strictHorizontal = false
    override fun isSwipeEnabled(): Boolean = true
    var drawerWidth = 0f

    init {
        // Closes the drawer only while DrawerHelper reports it enabled; otherwise completion
        // leaves the drawer as it is.
        completeAction = {
            if (DrawerHost.DrawerHelper.isEnabled(this)) {
                drawerLayout.closeDrawer(drawerView)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDrawerView(): View = drawerViewLazy.value

    override fun getDrawerLayout(): DisInterceptDrawerLayout = drawerLayoutLazy.value

    /**
     * Uses the content view's direct parent when it is a DisInterceptDrawerLayout, otherwise asks
     * DrawerHelper. Being lazy, contentView must exist at first access.
     */
    private val drawerLayoutLazy: Lazy<DisInterceptDrawerLayout> = lazy<DisInterceptDrawerLayout> {
        if (contentView.parent is DisInterceptDrawerLayout) {
            contentView.parent as DisInterceptDrawerLayout
        } else {
            DrawerHost.DrawerHelper.findDrawerLayout(this)
        }
    }

    /**
     * drawerWidth is read once, on first access, so it must be set before then; later changes do
     * not resize the panel. -1 is MATCH_PARENT height, and END gravity anchors it to the trailing
     * edge.
     */
    private val drawerViewLazy = lazy {
        DrawerLayout.LayoutParams(drawerWidth.toInt(), -1).let {
            FrameLayout(component.theActivity).apply {
                it.gravity = Gravity.END
                layoutParams = it
                id = R.id.main_mine_slide_menu
            }
        }
    }

    override fun getContentView(): View {
        return theActivity.view
    }

    override fun isDrawerEnabled(): Boolean {
        return DrawerHost.DrawerHelper.isEnabled(this)
    }

    private val listenerLazy = lazy {
        object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                if (!isDrawerEnabled) {
                    return
                }
                // Shifts content left by the drawer's visible part: with drawerWidth 300 and
                // slideOffset 0.5, translationX is -150.
                contentView.translationX = -drawerWidth * slideOffset
            }
        }
    }

    override fun detachDrawer() {
        drawerLayout.removeDrawerListener(listenerLazy.value!!)
        // Resets the shift so content is not left offset after the listener is removed.
        contentView.translationX = 0F
    }

    override fun attachDrawer() {
        DrawerHost.DrawerHelper.attach(this)
    }

    override fun bindDrawer() {
        drawerLayout.addDrawerListener(listenerLazy.value!!)
        // Half-transparent black scrim.
        drawerLayout.setScrimColor(0x80000000.toInt())
        drawerLayout.setDisInterceptBehavior(interceptLazy.value)
    }

    override fun setupDrawerView() {
        DrawerHost.DrawerHelper.setupView(this)
    }

    private val interceptLazy: Lazy<InterceptCallback?> = lazy {
        object : InterceptCallback {

            private var touchInViewPager: Boolean = false

            override fun shouldIntercept(ev: MotionEvent): Boolean {
                // Records whether the gesture began in the pager, for shouldInterceptScroll.
                // Returns true only when the touch is outside both the mine fragment view and the
                // drawer view.
                touchInViewPager = viewPager.isPointInView(ev.rawX, ev.rawY)
                return !mineFragment?.view.isPointInView(ev.rawX, ev.rawY) && !drawerView.isPointInView(ev.rawX, ev.rawY)
            }

            override fun shouldInterceptScroll(
                downEvent: MotionEvent,
                moveEvent: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // With content unshifted, a distanceX of 0 or less always returns true; with
                // content shifted, the result is always false.
                if (contentView.translationX == 0f && !(distanceX > 0))
                    return true

                if (contentView.translationX != 0f)
                    return false

                // Inside the pager, false is returned only for a positive distanceX on the last
                // page that passes isHorizontalEnough.
                return if (touchInViewPager && viewPager?.adapter != null) {
                    when {
                        distanceX > 0 &&
                                viewPager?.currentItem == viewPager?.adapter!!.count - 1 &&
                                isHorizontalEnough(distanceX, distanceY) -> false
                        else -> true
                    }
                } else {
                    !isHorizontalEnough(distanceX, distanceY)
                }
            }

            /**
             * With strictHorizontal off, any movement passes. When it is on, |dx| must exceed
             * 2.5×|dy|: dx 30 with dy 10 passes (30 > 25), but with dy 12 it fails (30 is not >
             * 30).
             */
            private fun isHorizontalEnough(distanceX: Float, distanceY: Float): Boolean {
                return !strictHorizontal || abs(distanceX) > abs(distanceY) * 2.5f
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    companion object {

    }
}
