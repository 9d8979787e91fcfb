/*
 * Base fragment for a personal page with a collapsing app bar header above a tab layout and a view
 * pager. onSetupView sizes the header background and the drag limit from the screen size, then
 * prepares the title bar and lets touches on the header image pass through it. It then sets the
 * header's minimum height, builds the pager adapter and binds the tabs to the pager.
 * resetAppBarOffset and isAppBarCollapsed both read the offset of the app bar behavior. The status
 * bar style is remembered in a flag so it can be applied again each time the fragment becomes
 * visible. The login and visibility callbacks are final and forward to open hooks for subclasses.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.widget.DragCoordinatorLayout
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.module.userinfo.widget.MaskImageView
import com.selvinor.SelneLio.module.userinfo.widget.personal.PersonalTabLayout
import com.selvinor.SelneLio.module.userinfo.widget.personal.PersonalTitleBar
import com.google.android.material.appbar.FixAppBarLayout
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.utils.DensityUtils
import com.selvinor.SelneLio.module.userinfo.adapter.personal.PersonalTabPageAdapter

/**
 * @Description 个人页面基类，管理外层上下滑动
 */
abstract class PersonalPageFragmentBase constructor() :
    LocalFragmentBase() {

    @AutoWired
    @Transient
    protected var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    @AutoWired
    @Transient
    protected var commonApi: CommonAPI = Componentization.get(CommonAPI::class.java)

    /**
     * 状态栏当前是否为深色模式
     */
    private var isDarkStatusBar: Boolean = false

    /**
     * Height the header collapses to: title bar height plus status bar height. It is set in
     * onSetupView and is 0 before that.
     */
    protected var headerMinHeight: Int = 0

    /**
     * Created in onSetupView; reading it before then throws UninitializedPropertyAccessException.
     */
    protected lateinit var pagerAdapter: PersonalTabPageAdapter

    /** The user the page shows. */
    protected var currentUser: Muser = Muser()

    /**
     * Tab pages read the shown user through this method, so a subclass can override it to supply
     * the user; by default it returns an empty Muser.
     */
    open fun getUser() : Muser = currentUser

    /**
     * 重设滑动到初始位置
     */
    fun resetAppBarOffset() {
        val appBarLayout = requireView().findViewById<FixAppBarLayout>(R.id.appBarLayout)
        val behavior = appBarLayout.behavior
        // Only resets and notifies the tabs when the app bar has actually moved, so a call at rest
        // does no work.
        if (behavior.topAndBottomOffset != 0) {
            behavior.topAndBottomOffset = 0
            requireView().findViewById<PersonalTabLayout>(R.id.tabLayout).notifyFragments()
        }
    }

    /**
     * AppBar是否已经滑动到固定位置了
     */
    fun isAppBarCollapsed() :Boolean {
        val appBarLayout = requireView().findViewById<FixAppBarLayout>(R.id.appBarLayout)
        val behavior = appBarLayout.behavior
        val offset = behavior.topAndBottomOffset
        // Collapsed means scrolled up by the full range. With a totalScrollRange of 300 px the
        // offset must be exactly -300, and any partial scroll returns false.
        return offset == -requireView().findViewById<FixAppBarLayout>(R.id.appBarLayout).totalScrollRange
    }

    /**
     * 切换状态栏样式，forceUpdate为true时忽略当前状态强制设置
     */
    open fun updateStatusBarStyle(darkStatus: Boolean, forceUpdate: Boolean = false) {
        if (!forceUpdate) {
            // Without forceUpdate, a request for the style already recorded does nothing.
            if (isDarkStatusBar == darkStatus) return
        }
        // The flag is stored even when there is no window, so the forced reapply in
        // onVisibilityChanged can set the style later.
        isDarkStatusBar = darkStatus
        if (window != null) {
            DensityUtils.setStatusBarDarkMode(window, darkStatus)
        }
    }

    /**
     * Final so that the super call is always kept and subclasses react through onUserStateChanged
     * instead.
     */
    final override fun onLoginStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        super.onLoginStateChanged(loginChanged, vipChanged, coinChanged)
        onUserStateChanged(loginChanged, vipChanged, coinChanged)
    }

        open fun onUserStateChanged(
            loginChanged: Boolean,
            vipChanged: Boolean,
            coinChanged: Boolean
        ) {
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun bindLayout(): Int {
        return R.layout.frag_personal_page_base
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        requestFeatures(16)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val size2D = ScreenUtils.getScreenSize(appContext)
        // The header background is 40% of the screen width, e.g. 1080 px wide gives 432 px. The
        // drag limit below is half the screen height, e.g. 1920 px gives 960 px.
        val height: Int = (size2D.width * 0.4).toInt()
        val header = requireView().findViewById<MaskImageView>(R.id.ivHeaderBg)
        val layoutParams = header.layoutParams
        layoutParams.height = height
        header.layoutParams = layoutParams
        requireView().findViewById<DragCoordinatorLayout>(R.id.dragLayout).setMaxDragHeight(
            (size2D.height * 0.5).toInt()
        )
        val statusBarHeight = ScreenUtils.getStatusBarHeight(theActivity)
        requireView().findViewById<PersonalTitleBar>(R.id.titleBar).apply {
            // The visible flag guards this one-time setup, so running onSetupView again on the
            // same title bar does not add a second offset listener.
            if (!visible) {
                visible = true
                pageFragment = this@PersonalPageFragmentBase
                requireView().findViewById<FixAppBarLayout>(R.id.appBarLayout)?.addOnOffsetChangedListener(
                    AppBarOffsetListener()
                )
            }
            setPadding(this.paddingLeft, statusBarHeight, this.paddingRight, this.paddingBottom)
            setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    /**
                     * 触摸点落在头部背景图内时不消费，交由下层处理
                     */
                    return !ViewUtils.isTouchInside(
                        requireView().findViewById<MaskImageView>(R.id.ivHeaderBg),
                        event.rawX,
                        event.rawY
                    )
                }
            })
            setBackgroundColor(getAppColor(R.color.white))
            // The white background starts fully transparent, with alpha 0 out of 255.
            background.alpha = 0
        }
        headerMinHeight = requireView().findViewById<PersonalTitleBar>(R.id.titleBar).let {
            it.titleBarHeight + statusBarHeight
        }
        requireView().findViewById<RelativeLayout>(R.id.headerLayout).apply {
            // The header layout cannot be measured smaller than the title bar plus the status bar.
            minimumHeight = headerMinHeight
        }
        pagerAdapter = PersonalTabPageAdapter(this)
        requireView().findViewById<ViewPager>(R.id.viewPager).apply {
            pageMargin = ViewUtils.dp2px(2)
            adapter = pagerAdapter
            // Keeps up to three pages on each side of the current one alive, instead of recreating
            // them when tabs switch.
            offscreenPageLimit = 3
        }
        requireView().findViewById<PersonalTabLayout>(R.id.tabLayout).apply {
            // Bound after the adapter is set, so the tab layout sees the pager's pages.
            setViewPager(requireView().findViewById(R.id.viewPager))
        }
    }

    final override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            // forceUpdate bypasses the equality check, so the remembered style is applied again
            // every time the fragment becomes visible.
            updateStatusBarStyle(isDarkStatusBar, true)
        }
        onVisibleChanged(visible, fromParent)
    }

        open fun onVisibleChanged(visible: Boolean, fromParent: Boolean) {
    }

}
