/*
 * Turns this menu fragment into an end-side drawer that slides over the activity's root view.
 * attachDrawer first builds the layout. It adds the fragment to a FrameLayout container, moves the
 * root view into a DisInterceptDrawerLayout that takes over its old place, and appends the
 * container. It then registers the slide listener, the scrim and the touch callback. detachDrawer
 * removes the listener and resets the content offset. The host hooks switch the drawer lock mode,
 * and hostHidden stops onHostDragEnd from unlocking while the host is hidden. The touch callback
 * answers each gesture based on where it began, the content offset and the drag direction.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.annotation.DoNotStrip
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.userinfo.widget.DisInterceptDrawerLayout
import com.prilanor.android.utils.ViewUtils
import app.main.ui.module.drawer.page.contract.DrawerPage
import app.personal.drawer.TouchCallback
import kotlin.math.abs

class MainSlideMenuDrawer : MainSlideMenuFragment(), DrawerPage {

    /**
     * Set from outside and read only by the touch callback.
     */
    var viewPager: ViewPager? = null
    var mineFragment: MainMineFragment? = null
    /**
     * When false, isHorizontalEnough always returns true.
     */
    var strictHorizontal = false
    fun isSwipeEnabled(): Boolean = true
    /**
     * Must be set before drawerView() is first used, because the container's width is fixed then.
     * The slide translation reads the current value on every call.
     */
    var drawerWidth = 0f
    private var hostHidden = false

    init {
        // Closes the drawer only when it is not locked closed.
        completeAction = {
            if (isDrawerEnabled()) {
                drawerLayout().closeDrawer(drawerView())
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun drawerView(): View = drawerViewLazy.value

    override fun drawerLayout(): DisInterceptDrawerLayout = drawerLayoutLazy.value

    /**
     * Uses the content view's direct parent when it is a DisInterceptDrawerLayout, otherwise a new
     * one (attachDrawer wraps the content view in it). Being lazy, mainView must exist at first access.
     */
    private val drawerLayoutLazy: Lazy<DisInterceptDrawerLayout> = lazy<DisInterceptDrawerLayout> {
        if (mainView().parent is DisInterceptDrawerLayout) {
            mainView().parent as DisInterceptDrawerLayout
        } else {
            DisInterceptDrawerLayout(mainView().context)
        }
    }

    private val drawerViewLazy = lazy {
        // A height of -1 is MATCH_PARENT. Gravity END makes this container the end drawer, and its
        // id is the container that setupDrawerView adds the fragment into.
        DrawerLayout.LayoutParams(drawerWidth.toInt(), -1).let {
            FrameLayout(component.theActivity).apply {
                it.gravity = Gravity.END
                layoutParams = it
                id = R.id.main_mine_slide_menu
            }
        }
    }

    override fun mainView(): View {
        return theActivity.view
    }

    override fun isDrawerAtEnd(): Boolean = true

    fun isDrawerEnabled(): Boolean {
        // Any lock mode other than LOCKED_CLOSED counts as enabled, including LOCKED_OPEN.
        return drawerLayout().getDrawerLockMode(drawerView()) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED
    }

    /** The mine page is shown: the menu may be swiped open again. */
    fun onHostShow() {
        hostHidden = false
        drawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, drawerView())
    }

    /** The mine page went away: the menu closes and stays closed until the page is shown. */
    fun onHostHide() {
        hostHidden = true
        // Closes without animation before locking.
        drawerLayout().closeDrawer(drawerView(), false)
        drawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerView())
    }

    /** The page header is being pulled down: no menu swipe meanwhile. */
    fun onHostDragStart() {
        drawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerView())
    }

    fun onHostDragEnd() {
        // Keeps the lock taken by onHostHide, so the menu stays closed until onHostShow.
        if (hostHidden) {
            return
        }
        drawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, drawerView())
    }

    fun canClose(): Boolean = isDrawerEnabled()

    private val listenerLazy = lazy {
        object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                if (!isDrawerEnabled()) {
                    return
                }
                // Moves the content with the drawer: with drawerWidth 600 and slideOffset 0.5,
                // translationX becomes -300.
                mainView().translationX = -drawerWidth * slideOffset
            }
        }
    }

    override fun detachDrawer() {
        // The lazy returns the same listener instance that bindDrawer added, so removal matches.
        drawerLayout().removeDrawerListener(listenerLazy.value!!)
        mainView().translationX = 0F
    }

    override fun attachDrawer() {
        setupDrawerView()
        bindDrawer()
    }

    fun bindDrawer() {
        drawerLayout().addDrawerListener(listenerLazy.value!!)
        // ARGB value with alpha 0x80, about half-opaque black.
        drawerLayout().setScrimColor(0x80000000.toInt())
        drawerLayout().disInterceptBehavior = interceptLazy.value
    }

    /**
     * Puts this menu into the drawer view, wraps the content view in the drawer layout and adds
     * the drawer view beside it.
     */
    fun setupDrawerView() {
        // A fixed tag per container, so any fragment left from an earlier attach is removed before
        // the fragment is added again. commitAllowingStateLoss also commits after state is saved.
        val tag = "${drawerView().id}:${MainSlideMenuDrawer::class.java.simpleName}"
        theActivity.supportFragmentManager.run {
            beginTransaction().also { transaction ->
                findFragmentByTag(tag)?.let { transaction.remove(it) }
                transaction.add(drawerView().id, this@MainSlideMenuDrawer, tag)
                transaction.commitAllowingStateLoss()
            }
        }
        val content = mainView()
        val drawerLayout = drawerLayout()
        // The view is moved only when it is not already inside the drawer layout and its parent is
        // a ViewGroup.
        if (content.parent != drawerLayout) {
            val oldParent = content.parent
            if (oldParent is ViewGroup) {
                // It is removed first because a view can have one parent only. The drawer layout
                // takes over the old layout params and slot, and the content gets plain params of
                // the same size.
                oldParent.removeView(content)
                drawerLayout.layoutParams = content.layoutParams
                content.layoutParams = ViewGroup.LayoutParams(content.layoutParams.width, content.layoutParams.height)
                drawerLayout.addView(content)
                oldParent.addView(drawerLayout)
            }
        }
        // Adds the container once; repeat attaches leave it in place.
        if (drawerView().parent == null) {
            drawerLayout.addView(drawerView())
        }
    }

    private val interceptLazy: Lazy<TouchCallback?> = lazy {
        object : TouchCallback {

            private var touchInViewPager: Boolean = false

            override fun onTouchDown(ev: MotionEvent): Boolean {
                // Records whether the gesture began in the pager, for onTouchDrag.
                // Returns true only when the touch is outside both the mine fragment view and the
                // drawer view.
                touchInViewPager = ViewUtils.isPointInView(viewPager, ev.rawX, ev.rawY)
                return !ViewUtils.isPointInView(mineFragment?.view, ev.rawX, ev.rawY) && !ViewUtils.isPointInView(drawerView(), ev.rawX, ev.rawY)
            }

            override fun onTouchDrag(
                downEvent: MotionEvent,
                moveEvent: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // At rest (translationX 0), a distanceX of 0 or less returns true. Any content
                // offset returns false.
                if (mainView().translationX == 0f && !(distanceX > 0))
                    return true

                if (mainView().translationX != 0f)
                    return false

                // In the pager, a positive distanceX returns false only on the last page: with 3
                // pages that is currentItem 2, and the drag must also be horizontal enough.
                // Outside the pager, the result is false whenever the drag is horizontal enough.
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

            private fun isHorizontalEnough(distanceX: Float, distanceY: Float): Boolean {
                // In strict mode, dx 30 with dy 10 passes (30 > 25), while dx 30 with dy 15 fails
                // (30 < 37.5).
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
