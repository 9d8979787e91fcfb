/*
 * Hosts a four-tab ViewPager and restyles the tab strip, the search and publish icons, the
 * navigation bar and the parent activity's bar to suit the page in view. Setup waits for the
 * square A/B result. onSetupView covers the view, then gets the flag from the feature switch, a
 * cached group or an async load, and only then builds the drawer and the pager. selectPage may
 * arrive before the tabs exist, so it parks its work in pendingPageAction, which setupViewPager
 * runs in place of its default page. Page callbacks and visibility changes both go through
 * updateTabStyleForPage, so the styling stays the same whichever path triggers it.
 */
package com.selvinor.SelneLio.module.discover

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.DefaultInterface
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.live.main.MainLiveFragment
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.refresh.DpDragRefreshViewPager
import com.prilanor.android.view.draglib.Mode
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.discover.fragment.DiscoverBaseFragment
import com.selvinor.SelneLio.module.discover.fragment.VideoDetailListFragment
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity
import com.prilanor.android.module.personal.PersonalDrawer
import com.prilanor.android.utils.ViewUtils
import kotlinx.android.synthetic.main.fragment_main_discover.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.prilanor.android.pager.PagerSlidingTabStrip
import android.graphics.Typeface
import app.view.common.helper.ViewLoadingUtils
import shared.feature.app.module.discover.TabPagerAdapter
import shared.feature.app.module.discover.abtest.DraftManager
import com.selvinor.SelneLio.module.search.SearchKeywordStore as SearchKeywordHolder
import app.module.square.discover.drawer.personal.home.helper.PersonalDrawerHelper as DrawerHelper
import com.prilanor.android.app.core.ActivityCallback
import app.core.base.kit.config.SwitchConfig as FeatureToggle
import app.coroutine.CoroutineLauncher
import shared.framework.base.module.event.FollowVideoUpdateEvent
import com.prilanor.android.app.pager.FragmentPagerBase
import com.prilanor.android.componentization.LazyApi
import app.net.api.SearchApi
import com.prilanor.android.utils.ScreenUtils

/**
* 社区tab
*/
class MainDiscoverFragment : LocalFragmentBase()
{
    /**
     * Resolved through Componentization when the fragment is constructed, not when the view is set
     * up.
     */
    @AutoWired
    @Transient
    var mediaEntryAPI: MediaEntryAPI = Componentization.get(MediaEntryAPI::class.java)

    /**
     * Stays null until setupViewPager runs, so refreshCurrentPage and updateIntroVideo do nothing
     * before the tabs are built.
     */
    private var pagerAdapter: FragmentPagerBase? = null


    /**
     * Created only when the A/B flag is true; every drawer call goes through ?.let, so with the
     * flag off they are all no-ops.
     */
    private var drawer: PersonalDrawer? = null


    /**
     * Set once by the A/B callback in onSetupView; a cached group counts as enabled only when it
     * equals "B".
     */
    var squareAbTestEnabled: Boolean = false

    /** 视图初始化完成后待执行的操作 */
    private var pendingDelayAction: Runnable? = null

    /**
     * Holds the latest selectPage request; a newer call replaces an older one that has not run
     * yet.
     */
    private var pendingPageAction: Runnable? = null

    /**
     * Becomes true inside setupViewPager and is never reset here, so the adapter and tabs are
     * built once per instance.
     */
    private var tabsInitialized: Boolean = false

    /**
     * The SearchApi is resolved on first access to value, which happens inside the hot-keyword
     * coroutine.
     */
    private val searchApiLazy = LazyApi<SearchApi>(this, handler, SearchApi::class.java)

    private var pageScrolling: Boolean = false

    // ── ViewPager 页面切换监听 ────────────────────────────────────────────────────────────────────

    private val pageChangeListener = object : DefaultInterface.OnPageChangeListener() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // A positive offset means a drag from position toward position + 1 while this fragment
            // is visible. For example, dragging from page 1 at offset 0.3 sets the bar alpha to
            // 0.7. A drag from page 2 is handled only while the A/B flag is off.
            if (positionOffset > 0 && !pageScrolling && component.isVisibleToUser) {
                when (position) {
                    1 -> applyActivityStyle(visible = true, alpha = 1 - positionOffset)
                    2 -> { if (!squareAbTestEnabled) applyActivityStyle(visible = true, alpha = 1 - positionOffset, isTransparentStatusBar = true) }
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Once scrolling settles on page 0 or 1, the default style is reapplied, which puts
            // alpha back to 1 after a drag that was given up part way.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                pageScrolling = false

                val currentItem = viewPager.currentItem
                if (currentItem == 0 || currentItem == 1) {
                    applyTabStyle(true)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Selections made while hidden are skipped; onVisibilityChanged restyles for the
            // current page when the fragment is shown again.
            if (!component.isVisibleToUser) return
            updateTabStyleForPage(position)
        }
    }

    /** 根据 tab 类型应用对应的背景/文字状态栏样式 */
    private fun applyTabStyle(isDefault: Boolean) {
        // Default is the light look: red indicator, grey text, opaque bar and white navigation
        // bar. The other branch is the dark look, with white accents, a transparent bar and a dark
        // navigation bar. The hex literals are Longs above Int.MAX_VALUE; toInt keeps their 32
        // ARGB bits.
        if(isDefault) {
            tabStrip.setIndicatorColor(appContext.resources.getColor(R.color.red_fa384f))
            tabStrip.setTextColor(0xff888888.toInt())
            tabStrip.setSelectedTextColor(0xff303030.toInt())
            ivSearch.setImageResource(R.drawable.main_discover_search)
            ivPublish.setImageResource(R.drawable.ic_publish_camera)
            applyActivityStyle(visible = true, alpha = 1f)
            theActivity.window.navigationBarColor = Color.WHITE

        } else {
            tabStrip.setIndicatorColor(Color.WHITE)
            tabStrip.setTextColor(0x99ffffff.toInt())
            tabStrip.setSelectedTextColor(Color.WHITE)
            ivSearch.setImageResource(R.drawable.main_discover_search_white)
            ivPublish.setImageResource(R.drawable.ic_publish_camera_white)
            applyActivityStyle(visible = true, alpha = 0f)
            theActivity.window.navigationBarColor = getAppColor(R.color.black_1D1D1E)
        }
    }

    // ── 公共 API ──────────────────────────────────────────────────────────────────────────────────

    /** 获取当前页索引 */
    fun getCurrentPageIndex(): Int = if(viewPager != null) viewPager.currentItem else -1

    /** 刷新当前页内容 */
    fun refreshCurrentPage(pos: Int?) {
        // Returns early while the fragment is not available, so the view lookups below are not
        // reached.
        if(!isAvailable) return
        // A null argument means the current page; tab clicks pass the index of the tapped tab.
        val position = pos ?: viewPager.currentItem
        // Returns when there is no adapter yet or it yields no fragment for that index.
        val fragment = pagerAdapter?.getItem(position) as LocalFragmentBase? ?: return
        if (!fragment.isVisibleToUser) return
        // The refresh method depends on the child's type: live pages reload their content,
        // discover pages reset their refresh, and the video list triggers a start-mode refresh on
        // its drag-refresh pager. Any other type is left alone.
        if (fragment is MainLiveFragment) {
            fragment.refreshContent(false)
        } else if (fragment is DiscoverBaseFragment) {
            fragment.resetRefresh()
        } else if (fragment is VideoDetailListFragment) {
            fragment.requireView().findViewById<DpDragRefreshViewPager>(R.id.refreshViewPager)
                .postRefresh(Mode.Start, true, true, false)
        }
    }

    /** 滑动到指定页 */
    fun selectPage(position: Int) {
        // Nothing happens when the tabs are built and the pager already shows the requested page.
        if(tabsInitialized && viewPager.currentItem == position) return
        pendingPageAction = Runnable {
            viewPager.setCurrentItem(position, false)
            // With the A/B flag on, leaving for any page other than 3 turns the drawer off.
            if (squareAbTestEnabled && position != 3) {
                drawer?.let { DrawerHelper.disableDrawer(it) }
            }
            // Page 0 gets the default style reapplied once the view is visible.
            if (position == 0) {
                postVisible {
                    applyTabStyle(true)
                }
            }
        }

        // Before the tabs exist, the action only waits; setupViewPager runs it instead of moving
        // to its default page.
        when(tabsInitialized) {
            true -> pendingPageAction?.run()
            else -> null
        }
    }

    override fun isModule(): Boolean = true

    override fun bindLayout(): Int {
        return R.layout.fragment_main_discover
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        pendingFeatures(16)
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)
        // Pushes the tab strip down by the status bar height.
        val lp = tabStrip.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = ScreenUtils.getStatusBarHeight(appContext)
        tabStrip.layoutParams = lp

        // A/B 测试分组完成 → 初始化 drawer 与 tab，并执行暂存操作
        val afterAbTest: () -> Unit = {
            if (squareAbTestEnabled) {
                drawer = DrawerHelper.create(this)
                // When the parent becomes visible while this fragment is hidden, the drawer is
                // dismissed so it does not stay open behind another tab.
                parentComponent?.let { parent ->
                    parent.addCallback(object : ActivityCallback() {
                        override fun onVisibleChanged(visible: Boolean) {
                            if (visible && this@MainDiscoverFragment.isHidden) {
                                drawer?.let { DrawerHelper.dismiss(it) }
                            }
                        }
                    })
                }
                // 广场 tab 直接显示时立即切换状态栏样式
                if (isVisibleToUser && viewPager.currentItem == 3) {
                    // When the square page is already showing, the bar is made transparent right
                    // away instead of waiting for a page callback.
                    applyActivityStyle(visible = true, alpha = 0f)
                }
            }
            pendingDelayAction?.let {
                // A stored delayed action runs once and is cleared, taking the place of
                // setupViewPager(3); setupViewPager(3) runs only when nothing is stored.
                it.run()
                pendingDelayAction = null
            } ?: setupViewPager(3)
        }

        // Shows the loading indicator after a 300 ms delay; the returned handle is passed to
        // hideLoading when the result arrives.
        val runnable = ViewLoadingUtils.showLoadingDelayed(this, 300, "努力加载中")

        // The cover stays visible until the A/B callback hides it.
        viewCover.visibility = View.VISIBLE

        val defaultHolder = DraftManager.defaultHolder
        val squareHolder = DraftManager.squareHolder
        val component = component

        // All three branches below finish through this callback, so the loading indicator, the
        // cover, the flag and afterAbTest are handled in one place.
        val callback = object : ValueCallback<Boolean> {
            override fun onComplete(value: Boolean) {
                ViewLoadingUtils.hideLoading(this@MainDiscoverFragment, runnable)
                viewCover.visibility = View.GONE
                squareAbTestEnabled = value
                afterAbTest()
            }
        }

        // With the switch off the result is false at once. A cached group decides without a
        // request, so "A" gives false. Otherwise the group is loaded asynchronously.
        if (!FeatureToggle.isEnabled("SquareView")) {
            callback.onComplete(false)
        } else if (squareHolder.abGroup.isNotEmpty()) {
            callback.onComplete(squareHolder.abGroup == "B")
        } else {
            squareHolder.loadAbGroup(component, callback)
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // On show, the drawer is enabled only on page 3, the ContentCompose tracking entity is
        // turned on, the tab style is reapplied once the tabs exist, and the hot keywords are
        // fetched if none are cached.
        if (visible) {
            if (viewPager.currentItem == 3) {
                drawer?.let { DrawerHelper.enableDrawer(it) }
            }
            EventCollector.setEntityEnabled(true, SensorEntity.ContentCompose::class.java)

            if (tabsInitialized) {
                updateTabStyleForPage(viewPager.currentItem)
            }

            if (SearchKeywordHolder.hotKeywords.isEmpty()) {
                CoroutineLauncher.launch(this) {
                    val dataSet = searchApiLazy.value.getHotKeyword()
                    // The cache is cleared before the fetched keywords are added, so its contents
                    // are replaced, not appended to.
                    SearchKeywordHolder.hotKeywords.clear()
                    SearchKeywordHolder.hotKeywords.addAll(dataSet.data)
                }
            }
        } else if(!visible && isHidden) {
            // Hiding the fragment also dismisses the drawer.
            drawer?.let { DrawerHelper.dismiss(it) }
        }
    }

    /** 根据页面 position 更新 tab 栏样式和 drawer 状态 */
    private fun updateTabStyleForPage(position: Int) {
        // Page 2 always uses the dark style with the drawer off. Page 3 uses the dark style with
        // the drawer on only when the A/B flag is set, and the default style otherwise. Every
        // other page uses the default style with the drawer off.
        when (position) {
            2 -> {
                applyTabStyle(false)
                drawer?.let { DrawerHelper.disableDrawer(it) }
            }
            3 -> {
                // 广场 tab: 若未触发 A/B 测试则使用默认 tab 样式
                if (squareAbTestEnabled) {
                    applyTabStyle(false)
                    drawer?.let { DrawerHelper.enableDrawer(it) }
                } else {
                    applyTabStyle(true)
                    drawer?.let { DrawerHelper.disableDrawer(it) }
                }
            }
            else -> {
                applyTabStyle(true)
                drawer?.let { DrawerHelper.disableDrawer(it) }
            }
        }
    }

    /**
     * Delivered on the main thread. It refreshes the last page, which is index 3 for the four tabs
     * added in setupViewPager, using the same per-type refresh as refreshCurrentPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateIntroVideo(event: FollowVideoUpdateEvent) {
        pagerAdapter?.let {

            (it.getItem(it.count - 1) as LocalFragmentBase?).let {
                when (it) {
                    is DiscoverBaseFragment -> it.resetRefresh()
                    is VideoDetailListFragment -> it.requireView().findViewById<DpDragRefreshViewPager>(R.id.refreshViewPager)
                        .postRefresh(Mode.Start, true, true, false)
                    else -> null
                }
            }
        }
    }

    companion object {

        /** 设置 viewPager adapter 及适配器监听 */
        private fun MainDiscoverFragment.setupViewPager(position: Int) {
            // Later calls only move the pager to the given page; the adapter is built once.
            if (tabsInitialized) {
                viewPager.setCurrentItem(position)
                return
            }
            tabsInitialized = true
            pagerAdapter = TabPagerAdapter(this, this).also {
                // Tab order here fixes the page indices used elsewhere: 0 关注, 1 直播, 2 问答, 3 推荐.
                it.clear()
                it.addItem("关注","")
                it.addItem("直播","")
                it.addItem("问答","")
                it.addItem("推荐","")

                viewPager.adapter = it
                tabStrip.setViewPager(viewPager)
                tabStrip.setTypeface(null, Typeface.BOLD)
                tabStrip.setOnPageChangeListener(pageChangeListener)
                // A page requested earlier through selectPage takes priority over the default
                // position.
                if(pendingPageAction != null){
                    pendingPageAction?.run()
                } else {
                    viewPager.currentItem = position
                }

                // Tapping a tab refreshes the page at that index.
                tabStrip.setTabClickListener(PagerSlidingTabStrip.TabClickListener { refreshCurrentPage(it) })
            }
        }

        /** 委托父 Activity 更新 tab 栏的样式/透明度  */
        private fun MainDiscoverFragment.applyActivityStyle(
            visible: Boolean,
            alpha: Float,
            isTransparentStatusBar: Boolean = false,
        ) {
            // 代理MainFrameActivity的显示，隐藏
            val mainActivity = theActivity as? MainFrameActivity
            // Has an effect only when the host activity is a MainFrameActivity; with any other
            // host nothing changes.
            mainActivity?.updateBarStyle(visible, alpha, isTransparentStatusBar)
        }
    }
}
