/*
 * Turns the personal home page fragment into a side drawer over the activity's main view. create
 * preloads the fragment, sizes the drawer to the screen width and calls initDrawer, which puts the
 * fragment into a FrameLayout drawer view and wraps the main view in a DisInterceptDrawerLayout.
 * attachDrawer then registers a slide listener that shifts the main view and a touch callback that
 * decides whether a drag may move the drawer. detachDrawer removes the listener and puts the main
 * view back in place. bindUser switches the page to another user and resets the tabs and the app
 * bar.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal

import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.utils.ScreenUtils
import shared.base.app.kit.user.UserUtils
import app.main.ui.module.drawer.page.contract.DrawerPage
import app.main.ui.module.userinfo.fragment.personal.tab.TabState
import app.personal.drawer.TouchCallback
import app.module.square.discover.drawer.personal.home.helper.DrawerHelper
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.module.userinfo.adapter.personal.TabType
import com.selvinor.SelneLio.module.userinfo.widget.DisInterceptDrawerLayout
import com.selvinor.SelneLio.module.userinfo.widget.personal.PersonalTabLayout
import kotlin.math.abs

/**
 * 侧边栏用户页
 */
class PersonalHomePageDrawer : PersonalHomePageFragment(), DrawerPage {


    companion object {
        /**
         * drawerAtEnd, horizontalPriority and drawerWidth have to be set before initDrawer,
         * because drawerViewLazy reads them when it first builds the drawer view. Changing them
         * afterwards leaves that view's gravity and width unchanged.
         */
        fun create(component: ViewComponent, endOpenable: Boolean = true, horizontalPriority: Boolean = true): PersonalHomePageDrawer {
            val drawer = PersonalHomePageDrawer()
            drawer.preload<PersonalHomePageDrawer>(component)
            drawer.userVisibleHint = false
            drawer.drawerAtEnd = endOpenable
            drawer.horizontalPriority = horizontalPriority
            drawer.drawerWidth = ScreenUtils.getScreenSize(component.theActivity).width
            drawer.initDrawer()
            return drawer
        }
    }

    override fun isModule(): Boolean = false

    var drawerWidth = 0
    private var drawerAtEnd = true // 允许打开右边栏
    private var horizontalPriority = true // 横向手势优先
    /**
     * Set to false only while bindUserInfo runs for another user, and isSelfPage reports it for
     * that time.
     */
    private var userDrawerEnabled = true
    override fun isSelfPage(): Boolean {
        return userDrawerEnabled
    }

    // 侧滑父布局
    private val drawerLayoutLazy = lazy {
        // If the main view is already wrapped, the existing drawer layout is reused, so repeated
        // setup does not nest drawer layouts.
        if (mainView().parent is DisInterceptDrawerLayout) {
            mainView().parent as DisInterceptDrawerLayout
        } else createDrawerLayout()
    }
    override fun drawerLayout(): DisInterceptDrawerLayout = drawerLayoutLazy.value

    // 子页面
    private val drawerViewLazy = lazy {
        DrawerLayout.LayoutParams(drawerWidth, ViewGroup.LayoutParams.MATCH_PARENT).let {
            FrameLayout(component.theActivity).apply {
                it.gravity = if (drawerAtEnd) Gravity.END else Gravity.START
                layoutParams = it
                id = R.id.video_home_page
            }
        }
    }
    override fun drawerView(): View {
        return drawerViewLazy.value
    }

    private fun createDrawerLayout(): DisInterceptDrawerLayout = DisInterceptDrawerLayout(mainView().context)

    /**
     * Puts this page into the drawer view, wraps the main view in the drawer layout and adds the
     * drawer view beside it.
     */
    fun initDrawer() {
        // The tag combines the container id with the class name. Any fragment already holding that
        // tag is removed in the same transaction, so only one drawer fragment stays attached.
        val tag = "${drawerView().id}:${PersonalHomePageDrawer::class.java.simpleName}"
        theActivity.supportFragmentManager.run {
            beginTransaction().also { transaction ->
                findFragmentByTag(tag)?.let { transaction.remove(it) }
                transaction.add(drawerView().id, this@PersonalHomePageDrawer, tag)
                transaction.commitAllowingStateLoss()
            }
        }
        val content = mainView()
        val drawerLayout = drawerLayout()
        // The drawer layout takes over the content's layout params and is added to the old parent,
        // while the content gets plain width and height params inside it. If the content has no
        // ViewGroup parent, nothing is wrapped.
        if (content.parent != drawerLayout) {
            val oldParent = content.parent
            if (oldParent is ViewGroup) {
                oldParent.removeView(content)
                drawerLayout.layoutParams = content.layoutParams
                content.layoutParams = ViewGroup.LayoutParams(content.layoutParams.width, content.layoutParams.height)
                drawerLayout.addView(content)
                oldParent.addView(drawerLayout)
            }
        }
        // Added only once, so calling initDrawer again does not add the drawer view a second time.
        if (drawerView().parent == null) {
            drawerLayout.addView(drawerView())
        }
    }

    /** The drawer may open and slide unless the feed has locked it closed. */
    fun isDrawerEnabled(): Boolean = DrawerHelper.canOpen(this)

    // 侧滑监听
    private val drawerListenerLazy = lazy {
        object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                if (!isDrawerEnabled()) return
                // For example, with drawerWidth 1080 and slideOffset 0.5 the main view moves by
                // -540 px. The shift is always leftward, whichever side the drawer is on.
                mainView().translationX = -drawerWidth * slideOffset
            }
        }
    }

    // 侧滑手势拦截
    private val interceptBehaviorLazy = lazy {
        object : TouchCallback {

            private var touchInViewPager = false

            // 按下时，手指位于那些view上
            override fun onTouchDown(motionEvent: MotionEvent): Boolean {
                // Recorded at touch down because onTouchDrag later needs to know whether the
                // gesture started inside the pager.
                touchInViewPager = ViewUtils.isTouchInside(
                    requireView().findViewById<ViewPager>(R.id.viewPager),
                    motionEvent.rawX,
                    motionEvent.rawY
                )
                return false
            }

            // 根据手势，偏移情况，判断是否可以拖动
            override fun onTouchDrag(down: MotionEvent, move: MotionEvent, x: Float, y: Float): Boolean {
                // The result is the negation of canDrag, so true means the drawer must not follow
                // this drag. While the main view is at rest, a drag whose x sign is rejected by
                // isSwipeAllowed is refused at once.
                val condition1 = mainView().translationX == 0f && !isSwipeAllowed(x)
                if (condition1) return true
                // A drag inside a pager with an adapter can move the drawer only on the edge page:
                // page 0 for an end drawer, the last page for a start drawer. For example, with an
                // end drawer on page 0, x=-30 and y=5, the swipe counts as horizontal, x is
                // nonzero and isSwipeAllowed(-30) is false, so canDrag is true and false is
                // returned.
                val canDrag = if (touchInViewPager &&
                        requireView().findViewById<ViewPager>(R.id.viewPager).adapter != null) {
                    isHorizontalSwipe(x, y) && let {
                        val isLastPage = when (drawerAtEnd) {
                            true -> requireView().findViewById<ViewPager>(R.id.viewPager).currentItem == 0
                            false -> requireView().findViewById<ViewPager>(R.id.viewPager).currentItem == requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!.count - 1
                        }
                        isLastPage && (x != 0f) && !isSwipeAllowed(x)
                    }
                } else {
                    isHorizontalSwipe(x, y)
                }
                return !canDrag
            }

            // 侧滑是否被允许
            private fun isSwipeAllowed(x: Float): Boolean {
                return if (drawerAtEnd) {
                    x > 0
                } else {
                    x < 0
                }
            }

            // 是否为水平滑动
            private fun isHorizontalSwipe(x: Float, y: Float): Boolean {
                // When horizontalPriority is off, every movement counts as horizontal. Otherwise
                // |x| must exceed 2.5·|y|: x=30 passes with y=10 (limit 25) but fails with y=15
                // (limit 37.5).
                return !horizontalPriority || (abs(x) > abs(y) * 2.5f)
            }
        }
    }

    override fun attachDrawer() {
        drawerLayout().apply {
            addDrawerListener(drawerListenerLazy.value)
            setScrimColor(Color.TRANSPARENT) // 蒙板透明
            disInterceptBehavior = interceptBehaviorLazy.value // 侧滑拦截
        }
    }

    override fun detachDrawer() {
        drawerLayout().apply {
            removeDrawerListener(drawerListenerLazy.value)
        }
        // Reset because, once the listener is removed, nothing else would move the main view back
        // from a partly slid position.
        mainView().translationX = 0f
    }

    override fun mainView(): View {
        return theActivity.view
    }

    /**
     * @return 是否允许打开右边栏
     */
    override fun isDrawerAtEnd(): Boolean = drawerAtEnd

    // 绑定用户
    fun bindUser(user: Muser) {
        // Ignored until the page is prepared, since the code below looks up views with
        // requireView.
        if (!isPrepared) return
        // For the same user, only the app bar offset and the first tab are reset below.
        if (user.id != currentUser.id) {
            living = null
            // 移除模板tab
            requireView().findViewById<PersonalTabLayout>(R.id.tabLayout).removeTabType(TabType.Template)
            requireView().findViewById<PersonalTabLayout>(R.id.tabLayout).setAllTabState(TabState.Default)
            // 若空值，则赋默认值
            if (user.sign.isNullOrEmpty()) {
                // An empty or null sign is replaced with a single space before the user is stored.
                user.sign = " "
            }
            // 设置参数
            currentUser = user
            // 如果是自己
            if (UserUtils.isSelf(user)) {
                // 绑定自己信息
                refreshLayout()
            } else {
                // isSelfPage returns false only while bindUserInfo runs for this other user.
                userDrawerEnabled = false
                bindUserInfo()
                userDrawerEnabled = true
            }
        }
        // 复位appBar偏移
        resetAppBarOffset()

        requireView().findViewById<PersonalTabLayout>(R.id.tabLayout).initFirstTab()
    }


    override fun onBack() {
        if (isDrawerEnabled()) {
            drawerLayout().closeDrawer(drawerView())
        }
    }

    // 返回键
    override fun onBackPressed(hasEvent: Boolean): Boolean {
        // Back is consumed whenever the drawer is visible, even when DrawerHelper keeps it locked
        // and it therefore stays open.
        if (drawerLayout().isDrawerVisible(drawerView())) {
            if (isDrawerEnabled()) {
                drawerLayout().closeDrawer(drawerView())
            }
            return true
        }
        return super.onBackPressed(hasEvent)
    }

    override fun updateStatusBarStyle(isDarkStatusBarIcon: Boolean, forceUpdate: Boolean) {
        // The status bar style is changed only while this page is both visible and shown to the
        // user, so a hidden drawer cannot override it.
        if (isVisibleToUser && isVisible) {
            super.updateStatusBarStyle(isDarkStatusBarIcon, forceUpdate)
        }
    }
}
