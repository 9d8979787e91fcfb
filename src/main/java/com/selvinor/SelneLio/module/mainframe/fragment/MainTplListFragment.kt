/*
 * Hosts the home creation screen: a banner strip, a recommended-tools grid, up to two large
 * navigation buttons, a search hint, a points badge and an embedded TplVideoNavigationFragment
 * inside a pull-to-refresh container. onSetupView attaches adapters and listener objects, each
 * given this fragment, then calls loadContent, which runs again on login or VIP changes. Becoming
 * visible refreshes the cached search keywords and the points sign-in state. clockedIn is the
 * shared flag that picks the points animation and is reset on logout. Tool taps pass through
 * doAfterAgreePrivacy before onClickTool routes them.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import butterknife.OnClick
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.LifecycleState
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.SearchEntrance
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.scrollable.ScrollableLayout
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.adapter.BannerAdapter
import com.selvinor.SelneLio.databinding.FragmentMainTplListLayoutBinding
import com.selvinor.SelneLio.model.MAd
import com.selvinor.SelneLio.model.RecommendAlbumEntity
import com.selvinor.SelneLio.module.mainframe.adapter.HomeTopToolsAdapter
import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper
import com.selvinor.SelneLio.module.navigation.fragment.TplVideoNavigationFragment
import com.selvinor.SelneLio.module.navigation.helper.HomeTplListHelper
import com.selvinor.SelneLio.module.search.ui.SearchActivity
import com.selvinor.SelneLio.module.template.adapter.MainTplCollectListAdapter
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.CreateEventHelper
import com.selvinor.SelneLio.track.CreateReferrerType
import com.selvinor.SelneLio.track.SearchEventHelper
import app.coroutine.job.catchError
import app.util.dpToPx
import app.util.AppUtils
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.track.ChatRouter
import app.track.EventNameResolver
import app.event.SearchVisibilityEvent
import app.mainframe.listener.AlbumToolClickListener
import app.mainframe.listener.BannerClickListener
import app.mainframe.listener.BannerLoadCallback
import app.mainframe.listener.HomepageRefreshListener
import app.mainframe.listener.GotoTopVisibilityTask as MainEventTask
import app.mainframe.listener.BannerClickListener2 as MoreClickListener
import app.mainframe.listener.NavigationListener
import app.mainframe.listener.BooleanCallback as PrivacyAgreedCallback
import app.mainframe.listener.RetryClickListener
import app.mainframe.listener.ToolItemClickListener
import app.mainframe.listener.ToolbarScrollListener
import app.mainframe.listener.ScrollListener
import app.mainframe.listener.ToolbarScrollListener as ToolsScrollListener
import app.navigation.fragment.callbacks.NavigationLoadRunnable
import template.topic.TopicAdLoader
import app.gesture.ClickThrottle
import com.prilanor.android.app.annotation.ComponentFlags
import h.d.a.d.binding.ViewBindingLazy
import app.glide.target.GlideRequestFactory
import app.coroutine.launchOnComponent
import app.scroll.ExposureListener
import app.http.banner.ServiceLazy
import app.http.banner.ServiceLocator
import app.http.banner.TopicClient
import app.net.api.ScorePointsApi
import app.net.api.SearchApi
import app.net.api.TopicApi
import com.selvinor.SelneLio.module.search.SearchKeywordStore
import app.view.common.helper.ViewLoadingUtils
import app.handler.AppIntents
import app.handler.SystemInfo

@ComponentFlags(2048, 512)
@SuppressLint("NonConstantResourceId", "WrongConstant")
class MainTplListFragment : LocalFragmentBase() {

    /**
     * Whether the signed-in user has already checked in for points; set from the server in
     * requestPointSignIn, cleared on logout, and read by updatePointsAnimation and
     * GotoPointPageAction.
     */
    var clockedIn = false
    /**
     * Extra scroll distance of the tools grid in pixels, set by loadContent only when more than
     * eight tools arrive; zero until then.
     */
    var toolsIndicatorOffset = 0
    /**
     * Tool count used for the last grid layout, so loadContent reconfigures the grid only when the
     * count changes.
     */
    var lastResultCount = 0

    @AutoWired
    @Transient
    val accountApi: AccountAPI = AccountService

    @AutoWired
    @Transient
    val configApi: ConfigAPI = ConfigService

    /**
     * The binding is created lazily from the layout class, and the lazy holder itself is passed to
     * setViewProvider when the field initializes.
     */
    val binding by ViewBindingLazy<FragmentMainTplListLayoutBinding>(FragmentMainTplListLayoutBinding::class.java)
        .also { setViewProvider(it) }

    val collectListAdapter by lazy { MainTplCollectListAdapter(this) }
    val topToolsAdapter by lazy { HomeTopToolsAdapter(component) }

    val tplShopFetcher by lazy { TopicAdLoader.getInstance(this) }
    val navigationFragment by lazy { TplVideoNavigationFragment() }
    var bannerData = mutableListOf<MAd>()
    val httpClient = TopicClient(this)
    /**
     * Kept as Lazy objects rather than delegates, so callers read .value and each API client is
     * created only on first use.
     */
    val scoreApiLazy = lazy { ServiceLocator.create(ScorePointsApi::class.java, this) }
    val searchApiLazy = lazy { ServiceLocator.create(SearchApi::class.java, this) }

    val bannerAdapter by lazy { BannerAdapter(this) }

    var spacingPx = dpToPx(20)
    val toolsSpan = 5
    val apiTopicLazy = ServiceLazy(TopicApi::class.java, this)

    val mBannerExposureCallback: ExposureListener by lazy {
        ContentEventHelper.trackBannerExposure(this, binding.bannerList.originView as RecyclerViewWrapper, true)
    }

    val mToolsExposureCallback: ExposureListener by lazy {
        ContentEventHelper.trackRecyclerBanner<RecommendAlbumEntity>(this, binding.rvRecommendCollect)
    }

    val navigationListener: TplVideoNavigationFragment.NavigationCallback = NavigationListener(this)

    /**
     * Points UI counts as enabled only when the config turns points on and AppUtils.isConfigTrue()
     * returns false.
     */
    val isPointsEnabled: Boolean
        get() = configApi.config.points.open && !AppUtils.isConfigTrue()

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        EventNameResolver.pageNames[javaClass] = "创作"
        binding.lavPoint.isVisible = isPointsEnabled

        // The tools grid stays hidden until loadContent receives a non-empty tool list.
        binding.rvRecommendCollect.isVisible = false
        binding.rvTopTools.adapter = topToolsAdapter
        topToolsAdapter.itemClickListeners.add(ToolItemClickListener(this))
        binding.rvRecommendCollect.adapter = collectListAdapter
        collectListAdapter.itemClickListeners.add(AlbumToolClickListener(this))
        val floatPx = AppUtils.dpToPxFloat(10)
        // A fresh FloatRef gives this one scroll listener a mutable float holder of its own.
        binding.rvRecommendCollect.addOnScrollListener(ToolsScrollListener(Ref.FloatRef(), this, floatPx))

        binding.bannerList.adapter = bannerAdapter
        bannerAdapter.setItems(bannerData)
        // Tapping more on the banner opens the banner list only after privacy agreement.
        binding.bannerList.onMoreAction = {
            doAfterAgreePrivacy(InitBannerTapAction(this))
        }

        binding.tvMore.setOnClickListener(MoreClickListener(this))
        bannerAdapter.itemClickListeners.add(BannerClickListener(this))

        updateVipIcon()

        AppUtils.bindNoTouchListener(this, binding.ivOpenVip, binding.lavPoint, binding.ivGotoTop)

        navigationFragment.callback = navigationListener
        // commitAllowingStateLoss lets the add go through even after the host state was saved,
        // though such a change can be lost on restore.
        childFragmentManager.beginTransaction().apply {
            add(R.id.scrollable_pager, navigationFragment)
        }.commitAllowingStateLoss()

        (binding.dragContainer.originView as ScrollableLayout).helper.provider = navigationFragment
        binding.dragContainer.setOnRefreshListener(HomepageRefreshListener(this))
        (binding.dragContainer.originView as ScrollableLayout).setOnScrollListener(ScrollListener(this))

        // Content loads right after setup; the share-task state is fetched only for logged-in
        // users with points enabled.
        loadContent()
        requestPointShareTask("share_template_to_friend")
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Work runs only when the fragment becomes visible; hiding it does nothing extra here.
        if (visible) {
            // The keyword cache is filled from the server only while it is empty; later visits
            // just refresh the hint from the cached list.
            if (SearchKeywordStore.keywords.isNotEmpty()) {
                refreshSearchHint()
            } else {
                launchOnComponent(NonClientToast) {
                    val items = searchApiLazy.value.getTopicKeyword("all", 1, 50).data
                    SearchKeywordStore.keywords.clear()
                    SearchKeywordStore.keywords.addAll(items)
                    refreshSearchHint()
                }
            }

            // Only a logged-in user who has not checked in triggers a server check; every other
            // case replays the current animation.
            if (!clockedIn) {
                if (accountApi.isLogin) {
                    requestPointSignIn()
                } else {
                    updatePointsAnimation()
                }
            } else {
                updatePointsAnimation()
            }

            EventCollector.enable(true, SensorEntity.ContentCompose::class.java)
        }
    }

    /**
     * 加载内容
     */
    fun loadContent() {
        // Without network the banner container is hidden and no banner ads are requested.
        if (!checkNetwork(null)) {
            binding.bannerContainer.isVisible = false
        } else {
            tplShopFetcher.loadBannerAds("home_banner", BannerLoadCallback(this))
        }
        // The tab request runs in a component coroutine; its results feed both the tools grid and
        // the big navigation buttons.
        launchOnComponent {
            val tab = apiTopicLazy.value.fetchDynamicTab()
            binding.rvRecommendCollect.isVisible = tab.results.isNotEmpty()
            tab.results.let { results ->
                if (results.isNotEmpty()) {
                    // Example: 3 tools give 3 columns with orientation 1, 6 give 4 columns with
                    // orientation 1, and 11 give 2 columns with orientation 0.
                    if (results.size != lastResultCount) {
                        lastResultCount = results.size
                        val columns: Int
                        val orientation: Int
                        if (results.size <= 4) {
                            columns = results.size
                            orientation = 1
                        } else if (results.size > 8) {
                            columns = 2
                            orientation = 0
                        } else {
                            columns = 4
                            orientation = 1
                        }
                        binding.rvRecommendCollect.orientation = orientation
                        binding.rvRecommendCollect.setupLayoutManager()
                        binding.rvRecommendCollect.spanCount = columns
                        binding.rvRecommendCollect.setupLayoutManager()
                        if (results.size > 8) {
                            binding.layoutToolsIndicator.isVisible = true
                            // each extra pair of tools adds a quarter of the screen width to the scroll range
                            val itemWidth = SystemInfo.getScreenSize(appContext).width / 4
                            val overflow = results.size - 8
                            // Overflow is rounded up to whole pairs. Example: 11 tools on a 1080
                            // px wide screen give itemWidth 270, overflow 3, pairs 1 + 1 = 2,
                            // offset 540.
                            toolsIndicatorOffset = (overflow / 2 + if (overflow % 2 != 0) 1 else 0) * itemWidth
                        } else {
                            binding.layoutToolsIndicator.isVisible = false
                        }
                    }
                    // Items are set on every load, even when the layout was left unchanged.
                    collectListAdapter.setItems(results)
                }

                // The top tools adapter receives the list even when it is empty.
                topToolsAdapter.setItems(tab.results)
                // The tools exposure callback is reset after each item update.
                mToolsExposureCallback.reset()
            }

            // At most two entries of tab.list are used: index 0 fills the first button, index 1
            // the second, and later entries are skipped.
            binding.layoutBigNav.isVisible = tab.list.isNotEmpty()
            tab.list.forEachIndexed { index, album ->
                if (index >= 2) return@forEachIndexed
                val button = if (index == 0) binding.btnBigNavTab1 else binding.btnBigNavTab2
                GlideRequestFactory.from(this).loadWithUrl(button, album.imageUrl)
                button.setOnClickListener {
                    // A tap needs the global click interval to pass and then privacy agreement
                    // before onClickTool runs.
                    if (ClickThrottle.checkGlobalInterval()) {
                        doAfterAgreePrivacy {
                            onClickTool(album)
                        }
                    }
                }
            }
        }.catchError {
            // Any failure in the tab request hides the tools grid; the big navigation buttons keep
            // their previous state.
            binding.rvRecommendCollect.isVisible = false
        }

        // Online, the navigation fragment loads now, or the load task is queued in its
        // pendingTasks while its state is Idle.
        if (AppUtils.isNetworkConnected(appContext)) {
            val fragment = navigationFragment
            val task = NavigationLoadRunnable(fragment)
            if (LifecycleState.Idle == fragment.state) {
                fragment.pendingTasks.add(task)
            } else {
                task.run()
            }
        } else {
            // Offline, the refresh stops, pulling is disabled, template content is hidden and a
            // network state view with a retry listener is shown.
            binding.dragContainer.finishRefresh()
            binding.dragContainer.setMode(Mode.Disable)
            binding.flTplListContent.isVisible = false
            binding.stateView.setNetworkState(RetryClickListener(this))
        }

        // 模版内容长时间加载 自动取消
        postDelay({ runCatching { binding.dragContainer.finishRefresh() } }, 2000)
    }

    fun onClickTool(entity: RecommendAlbumEntity) {
        // Only logged-in users face checkVerifyId; a false result ends the tap before any tracking
        // or navigation.
        if (accountApi.isLogin) {
            if (!accountApi.checkVerifyId(this)) return
        }
        val linkUrl = entity.linkUrl
        // The prefix checks only record tracking; the navigation below happens for every link,
        // including unmatched or empty ones.
        if (linkUrl.isNotEmpty()) {
            if (linkUrl.startsWith("selnelio://selnelio.cc/chat_group")) {
                ChatRouter.chatApi.registerAndTrackEnterGroup(component)
            } else if (linkUrl.startsWith("selnelio://selnelio.cc/action/take_photo")) {
                CreateEventHelper.trackShoot(CreateReferrerType.HOME_SLIDE_BANNER)
            } else if (linkUrl.startsWith("selnelio://selnelio.cc/dpface")) {
                val params = mapOf("skin_referrer" to "创作页banner")
                EventCollector.enable(true, SensorEntity.ChangeSkinCompose::class.java)
                EventCollector.attachProperties(SensorEntity.ChangeSkinCompose::class.java, params)
            }
        }
        // External entries open in the system browser; all others go through in-app URI
        // forwarding.
        if (entity.isExternal) {
            AppIntents.openBrowser(theActivity, entity.linkUrl)
        } else {
            ViewLoadingUtils.forwardUri<java.io.Serializable>(this, entity.linkUrl)
        }
        // The item id is posted to topic/set_list/ with null arguments, and the response is not
        // read.
        val url = httpClient.generateAPIUrl("topic/set_list/" + entity.id)
        httpClient.engine.post(url, null, null)
    }

    /**
     * Stores whether the share task is incomplete in the HomeTplListHelper object; nothing is
     * fetched for guests or when points are disabled.
     */
    fun requestPointShareTask(task: String) {
        if (isPointsEnabled) {
            if (!accountApi.isLogin) return
            launchOnComponent(NonClientToast) {
                HomeTplListHelper.isShareTaskInCompleted = scoreApiLazy.value.getPointsTaskState(task).isInCompleted()
            }
        }
    }

    /**
     * Guests just replay the current points animation. Logged-in users fetch the sign-in state,
     * store it in clockedIn and then pick the matching animation. Nothing happens when points are
     * disabled.
     */
    fun requestPointSignIn() {
        if (isPointsEnabled) {
            if (!accountApi.isLogin) {
                binding.lavPoint.playAnimation()
                return
            }
            launchOnComponent(NonClientToast) {
                clockedIn = scoreApiLazy.value.getPointsSignInState().isClock
                updatePointsAnimation()
            }
        }
    }

    fun refreshSearchHint() {
        // An empty hint leaves the previous text and tag untouched; the tag carries the hint that
        // forwardSearch reads.
        val hint = SearchKeywordStore.nextHint()
        if (TextUtils.isEmpty(hint)) return
        binding.tvSearchHint.text = hint
        binding.tvSearchHint.tag = hint
        binding.tvSearchCollapse.text = hint
    }

    /**
     * Runs function at once when privacy is already agreed; otherwise it asks for agreement and
     * hands function to the result callback.
     */
    fun doAfterAgreePrivacy(function: () -> Unit) {
        if (PrivacyHelper.isAgreed()) {
            function()
            return
        }
        PrivacyHelper.requestAgreement(this).then(PrivacyAgreedCallback(function) as com.prilanor.android.data.ValueCallback<Boolean>)
    }

    fun updatePointsAnimation() {
        // Checks only the config open flag, not the rest of isPointsEnabled. The get-point
        // animation plays only for a logged-in user who has checked in; every other case gets the
        // sign-in animation.
        if (!configApi.config.points.open) return
        val (assetName, imageFolder) =
            if (clockedIn && accountApi.isLogin) {
                "lottie/home_get_point/data.json" to "lottie/home_get_point/images"
            } else {
                "lottie/home_point_sign_in/data.json" to "lottie/home_point_sign_in/images"
            }
        binding.lavPoint.setAnimation(assetName)
        binding.lavPoint.setImageAssetsFolder(imageFolder)
        binding.lavPoint.playAnimation()
    }

    /**
     * 更新VIP图标
     */
    fun updateVipIcon() {
        binding.ivOpenVip.setImageResource(if (accountApi.isVip) R.drawable.home_icon_openvip else R.drawable.home_icon_novip)
    }

    @OnClick
    fun forwardSearch() {
        // A null tag means no hint has been set yet, so search opens without a keyword; otherwise
        // the hint text is passed on.
        val tag = binding.tvSearchHint.tag
        if (tag == null) {
            SearchActivity.startWithKeyword(this, null, SearchEntrance.CREATE)
        } else {
            SearchActivity.startWithHint(this, tag as String, SearchEntrance.CREATE)
        }
        SearchEventHelper.trackSearchButtonClick("创作")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SearchVisibilityEvent) {
        // The event is reposted to the UI handler instead of being handled inline.
        postUI(MainEventTask(this, event))
    }

    override fun onLoginStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        super.onLoginStateChanged(loginChanged, vipChanged, coinChanged)
        // A login or VIP change updates the VIP icon, reloads content and hides the go-to-top
        // button. A login change also refreshes points: sign-in and share task after login, and a
        // reset clockedIn with the sign-in animation after logout.
        if (loginChanged || vipChanged) {
            updateVipIcon()
            loadContent()
            binding.ivGotoTop.isVisible = false
        }
        if (loginChanged) {
            if (accountApi.isLogin) {
                requestPointSignIn()
                requestPointShareTask("share_template_to_friend")
            } else {
                clockedIn = false
                updatePointsAnimation()
            }
        }
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        // Removes pending callbacks and messages whose token is this fragment before it is
        // destroyed.
        handler.removeCallbacksAndMessages(this)
    }

    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()

    override fun isModule(): Boolean = true
}
