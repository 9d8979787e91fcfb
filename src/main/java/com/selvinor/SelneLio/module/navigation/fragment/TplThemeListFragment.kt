/*
 * Shows a paged, two-column list of template topics for the single IntroCategory bound under the
 * key "entity", and opens a topic's detail screen when one is tapped. Follow, new-arrival and
 * intime categories page by a server sid through a coroutine in loadTpls, while every other
 * category pages by number through the shared TopicAdLoader in requestTpls; both paths end in the
 * adapter, the sid path by way of handleTplResult. The list itself is built late: prepareView
 * inflates it on a background thread, and setupRecyclerView finishes it on the main thread, so
 * nothing here that touches the adapter or rvData may run before setup. When the detail screen
 * returns, handleOpenResult merges the extra items it loaded and scrolls back to the last template
 * viewed. When the view is destroyed, item views are moved into the adapter's shared cache.
 */
package com.selvinor.SelneLio.module.navigation.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.DefaultInterface
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.ErrorStateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.module.widget.scrollable.ScrollableLayout
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.adapter.RvTplAdapter
import com.selvinor.SelneLio.common.DeduplicationHelper
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.IntroCategory
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment
import com.selvinor.SelneLio.module.mainframe.widget.PlaceholderPicker
import com.selvinor.SelneLio.module.navigation.helper.HomeTplListHelper
import com.selvinor.SelneLio.module.topic.WorkEventManger
import com.selvinor.SelneLio.module.user.UserEventManager
import com.selvinor.SelneLio.service.VideoDetailService
import com.selvinor.SelneLio.track.BuyEntranceTopic
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplDetailEntrance
import com.noober.background.view.BLTextView
import app.util.dpToPx as dp2px
import kits.app.common.formatDate
import kits.app.common.formatTime
import kits.app.common.isThisYear
import kits.app.common.isToday
import kits.app.common.isYesterday
import kits.app.common.observe
import kits.app.common.parseTime
import app.event.AnimatorState
import app.event.SearchVisibilityEvent
import app.event.EmptyEvent
import lib.app.android.page.navigation.listener.HideTopHintTask
import app.navigation.fragment.callbacks.ThemeHintAnimationListener
import app.navigation.fragment.callbacks.VideoUrlProvider
import app.navigation.fragment.callbacks.ListViewCallback
import app.navigation.fragment.callbacks.ThemeTopicsCallback
import app.navigation.fragment.callbacks.ThemeListScrollListener
import app.navigation.fragment.callbacks.LoadStateObserver
import app.navigation.fragment.callbacks.TopicChangeObserver
import template.topic.TopicRefreshCallback
import template.topic.TopicAdsCallback
import template.topic.TopicAdLoader
import app.dialog.ActivityKit
import app.dialog.PreferenceStore
import app.gesture.ClickThrottle
import app.coroutine.launch
import app.questionnaire.scroll.ScrollPreloader
import app.media.api.MatteCache
import app.http.banner.ServiceLazy
import app.net.api.TopicAggregationApi
import app.net.api.TopicApi
import app.scroll.ExposureListener
import scroll.ScrollTopChecker
import app.player.task.ThreadPools as TaskPool
import lib.core.android.view.anim.AnimaComp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.Executors

class TplThemeListFragment : LocalFragmentBase(), ScrollTopChecker.ContentViewProvider {

    /**
     * Empty state used only for the follow category. Its button, throttled by motionFilter,
     * switches the parent navigation fragment to the "intro" tab. initialTabId is set just for the
     * showCategoryById call and then cleared, so a later tab change does not see the value.
     */
    private val followEmptyView by lazy {
        ErrorStateView(context).apply {
            setEmptyState(R.string.home_follow_empty_hint, R.string.home_follow_empty_button) {
                if (motionFilter.checkInterval()) {
                    val parentFragment = this@TplThemeListFragment.parentFragment
                    if (parentFragment is TplVideoNavigationFragment) {
                        parentFragment.let {
                            it.initialTabId = "intro"
                            it.presenter.showCategoryById(it.initialTabId)
                            it.initialTabId = ""
                        }
                    }
                }
            }
            setTopPercent(0.05f)
        }
    }
    @AutoWired @Transient var videoDetailApi: VideoDetailAPI = VideoDetailService
    @AutoWired @Transient var accountApi: AccountAPI = AccountService
    /**
     * Network-error state for every category. Retry turns the list's load footer back on and
     * reloads from the first page with clear = true.
     */
    private val stateView by lazy {
        ErrorStateView(context).apply {
            setNetWorkErrorState {
                view!!.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).apply {
                    (this.originView as RecyclerViewWrapper).setLoadVisible(true)
                }.run {
                    loadTpls(true)
                }
            }
            setTopPercent(0.05f)
        }
    }
    /**
     * Shared 1000 ms throttle; the follow empty-state button must pass checkInterval before it
     * acts.
     */
    private val motionFilter by lazy { ClickThrottle(1000L) }
    private val tplShopFetcher by lazy { TopicAdLoader.getInstance(this) }
    private val tplPresenter by ServiceLazy(TopicApi::class.java, this)
    private val followPresenter by ServiceLazy(TopicAggregationApi::class.java, this)
    /**
     * Paging cursor for the sid-based categories. loadTpls(true) resets it through loadIntimeSid,
     * and saveSid moves it forward. In handleTplResult, an empty value after a sid-paged load
     * turns off load-more.
     */
    private var currentSid = ""
    /**
     * Day label of the last date header that insertDateHeaders added. It carries over between
     * pages, so a page that goes on with the same day adds no second header. A clear load resets
     * it to "".
     */
    private var lastDateText = ""
    private val exposureHelper = ScrollPreloader()
    @JvmField val executor = Executors.newSingleThreadExecutor()
    var adapter: RvTplAdapter? = null
    /**
     * Sent in SearchVisibilityEvent each time this fragment is visible after a visibility change.
     */
    var pageIndex = false
    private var tracker: ExposureListener? = null
    private var loadJob: Job? = null

    /**
     * Makes sure exposureHelper is attached only once, on the first clear load that returns items.
     */
    private var hasLoaded = false

    /**
     * Once-only flag for prepareView. It is marked volatile because prepareView runs off the main
     * thread.
     */
    @Volatile private var isPrepared = false
    /**
     * Set through the "entity" binding key. The code dereferences it with !! throughout, so it
     * must be set before any load, click or visibility callback runs.
     */
    @field:ActivityKit.BindKey("entity")
    private var introCategory: IntroCategory? = null
    /**
     * Runs only while the top hint is visible. It plays the slide-out animation and sets the hint
     * to INVISIBLE when the animation ends, so the hint keeps its layout space. It is called 3000
     * ms after the page turns visible, or from HideTopHintTask.
     */
    fun hideTopHint(){
        if (view!!.findViewById<BLTextView>(R.id.tvTopHint).visibility != View.VISIBLE){
            return
        }
        val animation = AnimationUtils.loadAnimation(appContext, R.anim.anim_topic_list_hint_top_out)
        animation.setAnimationListener(object : DefaultInterface.AnimationListener() {
            public override fun onAnimationEnd(animation: Animation?) {
                super.onAnimationEnd(animation)
                view!!.findViewById<BLTextView>(R.id.tvTopHint).visibility = View.INVISIBLE
            }
        })
        view!!.findViewById<BLTextView>(R.id.tvTopHint).startAnimation(animation)
    }
    /**
     * Picks the loading path by category. The follow, new-arrival and intime categories use the
     * sid-paged coroutine. Any other category goes to requestTpls on the task pool.
     */
    fun loadTpls(clear:Boolean){
       if (introCategory!!.isFollow || introCategory!!.isNewArrival || introCategory!!.isIntime){
           // Cancels any earlier request, so a slow stale response cannot overwrite a newer one.
           loadJob?.cancel()
           loadJob= launch(Dispatchers.Default) {
               // A follow list with no logged-in user sends no request. It stops refresh and
               // load-more and shows the empty view, which is followEmptyView for this category.
               if (introCategory!!.isFollow && !accountApi.isLogin){
                   withContext(Dispatchers.Main){
                       view!!.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).apply {
                           setLoadMoreEnable(false)
                           finishLoadFully()
                           finishRefresh()
                       }.run {
                           (this.originView as RecyclerViewWrapper).setEmptyVisible(true)
                       }
                   }
                   return@launch
               }
               // A clear load restarts from the stored intime sid. For follow and new-arrival it
               // restarts from "".
               if (clear){
                   currentSid = loadIntimeSid(this@TplThemeListFragment)
               }
               // Each call asks for a page of 20. New-arrival uses the daily list, intime uses the
               // category id as the tag, and follow uses the aggregation API.
               val result = if (introCategory!!.isNewArrival){
                 tplPresenter.getDailyTplList(currentSid, 20)
               }else if (introCategory!!.isIntime){
                 tplPresenter.getTopicByTag(introCategory!!.id, currentSid, 20)
               }else{
                 followPresenter.getFollowTopicList(currentSid, 20)!!
              }
               // On a clear load the data is used as it is, because handleTplResult replaces every
               // item. On later pages, items already in the adapter are filtered out first.
               val data = if (clear) { result.data } else {  DeduplicationHelper.removeDuplicatesFromSource(adapter!!, result.data) }
               // Stores the cursor before switching to the main thread, so the next
               // loadTpls(false) asks for the page after this one.
               saveSid(result.sid)
               withContext(Dispatchers.Main){
                   handleTplResult(this@TplThemeListFragment, clear, if (introCategory!!.isNewArrival) insertDateHeaders(data, clear) else data)
                }
           }
       }else{
           TaskPool.execute { requestTpls(clear) }
        }
    }
    /**
     * Pages by number on the shared TopicAdLoader. A clear load resets pageNumber to 1, and any
     * other load adds 1. "intro" asks for menu topics, with a refresh mode recorded by
     * HomeTplListHelper. An id of "intime" sends no request from here. Every other id fetches that
     * topic list. Results come back through ThemeTopicsCallback, together with the current adapter
     * items.
     */
    fun requestTpls(clear:Boolean){
        tplShopFetcher.let { fetcher ->
            var id = introCategory!!.id
            var list = adapter!!.getItems(false)
            var topicResultCallback = ThemeTopicsCallback(this, clear)
            if ("intro" == id) {
                if(clear){
                    fetcher.pageNumber=1
                }else{
                    fetcher.pageNumber++;
                }
                var mode =  HomeTplListHelper.recordHomeRefresh(clear)
                fetcher.topicService.fetchMenuTopics(id, fetcher.pageNumber, 20, mode, TopicAdsCallback(fetcher, clear, list, false, topicResultCallback))
            }else if ("intime" != id) {
                if(clear){
                    fetcher.pageNumber=1
                }else{
                    fetcher.pageNumber++;
                }
                fetcher.topicService.fetchTopicList(id,  "", "", fetcher.pageNumber, 20, TopicRefreshCallback(fetcher, clear, list, false, topicResultCallback))
            }
        }
    }
    /**
     * Puts a date-header item before each new day. Example: starting from lastDateText "" with
     * topics from today, today and yesterday, the result is [header(today), t1, t2,
     * header(yesterday), t3]. If the next page starts with yesterday, it gets no new header. Dates
     * in this year use the month-day format, and older dates use the year format.
     */
    fun insertDateHeaders(list: List<MTopic>, clear: Boolean): List<MTopic> {
        if (clear) {
            lastDateText = ""
        }
        val result = ArrayList<MTopic>()
        for (topic in list) {
            val component = getComponent()
            // onlineAt is parsed with the shared date_format_common pattern; handleTplResult
            // parses it the same way.
            val time = parseTime(topic.onlineAt, component.getAppString(R.string.date_format_common))
            val dayText = if (isYesterday(time)) {
                component.getAppString(R.string.yesterday)
            } else if (isToday(time)) {
                component.getAppString(R.string.today)
            } else if (isThisYear(time)) {
                formatTime(time, component.getAppString(R.string.date_format_month_day_android))
            } else {
                formatTime(time, component.getAppString(R.string.date_format_year_android))
            }
            if (lastDateText != dayText) {
                result.add(MTopic().apply {
                    isDailyDateItem = true
                    dateText = String.format(
                        this@TplThemeListFragment.appContext.getString(R.string.home_daily_update_group_title),
                        dayText
                    )
                })
                lastDateText = dayText
            }
            result.add(topic)
        }
        return result
    }
    /**
     * Always moves currentSid. Only the intime category also stores the sid, under a key for each
     * user, so loadIntimeSid can resume from it after a clear load.
     */
    fun saveSid(sid: String) {
        currentSid = sid
        if (introCategory!!.isIntime) {
            PreferenceStore.putValue(String.format("KEY_TPL_THEME_LIST_INTIME_SID_%s", accountApi.user.id), sid)
        }
    }
    /**
     * Handles what the detail screen returns. Home restores the loader's page number, and SidList
     * stores its sid. The returned templates not already listed are appended. New-arrival adds
     * headers that continue from lastDateText, and "intro" has ad topics placed, offset by the
     * current item count. A null type changes nothing.
     */
    private fun handleOpenResult(type: TplOpenType?) {
        if (type != null) {
            if (type is TplOpenType.Home) {
                tplShopFetcher.pageNumber = type.page
            } else if (type is TplOpenType.SidList) {
                saveSid(type.sid)
            }
            val templates = type.templates
            if (templates != null) {
                val topics = templates.filter { topic-> !adapter!!.getItems(false).contains(topic) }
                val list = if (introCategory!!.isNewArrival) {
                    insertDateHeaders(topics, false)
                } else if ("intro" == introCategory!!.id) {
                    ArrayList<MTopic>().apply {
                        this.addAll(topics)
                        tplShopFetcher.placeAdTopics(this, adapter!!.itemCount)
                    }
                } else {
                    topics
                }
                adapter!!.addAll(list)
            }
            // Looks up the template the user was last viewing. Past the fourth item, the outer
            // ScrollableLayout is first asked to scroll to its largest offset. The list then
            // scrolls to any index above 0.
            val index =  adapter!!.indexOfItem(type.currentTemplate)
            if (index > 3) {
                (getComponent().getParentComponent().getParentComponent() as? MainTplListFragment).apply {
                    if (this != null) {
                        (this.binding.dragContainer.originView as ScrollableLayout).scrollTo(0, Int.MAX_VALUE)
                    }
                }
            }
           if(index>0){
                adapter!!.recyclerView.scrollToPosition(index)
            }
        }
    }
    /**
     * Taps on new-arrival date headers do nothing. For "intro", the loader's page number is first
     * copied to MatteCache.index.
     */
    private fun onTplItemClick(i: Int, mTopic: MTopic, view: View) {
        if (!introCategory!!.isNewArrival || !mTopic.isDailyDateItem) {
            if ("intro" == introCategory!!.id) {
                MatteCache.index = tplShopFetcher.pageNumber
            }
            ContentEventHelper.trackTplClick(
                "",
                mTopic,
                i,
                TplDetailEntrance.HOME,
                "模板-" + introCategory!!.name
            )
            val topics = adapter!!.getItems(true) as ArrayList<MTopic>
            var intro = introCategory!!
            // Builds the open type. Intime carries the sid. Any other category that is neither
            // follow nor new-arrival carries the page number, the ad topics and the insert cursor.
            // Follow and new-arrival carry the sid in FollowAndDaily.
            val openType = if (!intro.isNewArrival && !intro.isFollow && intro.isIntime) {
                    TplOpenType.HomeSid(introCategory!!.id, currentSid, topics, mTopic)
            } else if (!intro.isNewArrival && !intro.isFollow) {
                TplOpenType.Home(
                introCategory!!.id,tplShopFetcher.pageNumber,
                topics,mTopic,tplShopFetcher.adTopics,tplShopFetcher.insertCursor)
            } else {
                TplOpenType.FollowAndDaily(introCategory!!.id, currentSid, topics, mTopic)
            }
            // The category named "推荐" reports the TPL_RECOMMEND entrance. Every other category
            // reports "购买模板-" plus its name.
            BuyEventHelper.currentEntrance = if ("推荐" == introCategory!!.name) BuyEntranceTopic.TPL_RECOMMEND.value else "购买模板-" + introCategory!!.name
            // The detail screen's result is passed to handleOpenResult, which merges its extra
            // items and scrolls back.
            videoDetailApi.forwardTplDetail<java.io.Serializable>(component,openType, view).then { handleOpenResult(it as TplOpenType?) }
        }
    }
    override fun bindLayout(): Int {
        return R.layout.layout_framelayout
    }

    /**
     * Pauses or resumes the item animations when an AnimatorState event arrives. Before setup
     * creates the adapter, the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimatorChange(params: AnimatorState) {
        if (adapter != null) {
            if (params.startAnimator) {
                adapter!!.animationGroup.resume()
            } else {
                adapter!!.animationGroup.pause()
            }
        }
    }

    /**
     * Any EmptyEvent reloads the first page. The reload is posted to the UI queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(params: EmptyEvent?) {
        postUI({
            loadTpls(true)
        })
    }

    override fun onPerformDestroyView() {
        super.onPerformDestroyView()
        // Stops the preloading that handleTplResult attached on the first load.
        exposureHelper.detach()
        if (adapter != null) {
            // Item views are released from their animations, taken out of this page's list and
            // pooled by key in the shared RvTplAdapter.recycledViewCache (a list takes a new row
            // only when it has no parent). SoftReference lets the collector reclaim them under
            // memory pressure.
            for (entry in adapter!!.viewPool.entries) {
                val key = entry.key
                // Null entries in the adapter's view pool are skipped.
                if( entry.value == null){
                    continue
                }else{
                    for (view in entry.value!!) {
                        AnimaComp.release(view)
                        (view.parent as? ViewGroup)?.removeView(view)
                        var pool = RvTplAdapter.recycledViewCache
                        var cached = pool[key]
                        // The cache list for a key is created the first time that key is stored.
                        if (cached == null) {
                            pool[key]  = LinkedList<SoftReference<View>>()
                        }
                        pool[key]!!.addLast(SoftReference(view))
                    }
                }
            }
        }
    }

    override fun onPreDestroy() {
        // Cancels a running sid load before teardown, so its main-thread step cannot touch the
        // view after destruction.
        if (loadJob != null) {
            loadJob!!.cancel()
        }
        super.onPreDestroy()
    }

    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        pendingFeatures(512)
    }

    /**
     * When a new-arrival page turns visible with its hint showing, the hint is hidden 3000 ms
     * later.
     */
    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            if (introCategory!!.isNewArrival) {
                val hintView = view?.findViewById<BLTextView>(R.id.tvTopHint)
                if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
                    postDelay({
                        hideTopHint()
                    }, 3000)
                }
            }
        }
        // Checks the fragment's own isVisible rather than the visible argument before posting the
        // search-visibility event.
        if (isVisible) {
            EventBus.getDefault().post(SearchVisibilityEvent(pageIndex))
        }
    }

    /**
     * Gives ScrollTopChecker the inner recycler view. It needs the view and setupRecyclerView to
     * have run.
     */
    override fun getContentView(): View? {
        return view!!.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).originView
    }

    companion object {
        const val DEFAULT_PAGE = 0
        @JvmStatic
        fun loadIntimeSid(fragment:TplThemeListFragment): String {
            var sid = ""
            if (fragment.introCategory!!.isIntime) {
                sid = PreferenceStore.getValueOrDefault(
                    String.format(
                        "KEY_TPL_THEME_LIST_INTIME_SID_%s",
                        fragment.accountApi.user.id
                    ), String::class.java, ""
                )
            }
            return sid
        }

        @JvmStatic
        fun getIntroCategory(fragment:TplThemeListFragment): IntroCategory? {
            return fragment.introCategory
        }
        /**
         * Applies one sid-path page on the main thread. A clear load replaces the items, and any
         * other load appends them. It then updates the footer, the empty view and the exposure
         * tracker.
         */
        @JvmStatic
        fun handleTplResult(fragment:TplThemeListFragment,clear:Boolean, list: List<MTopic>){
            // The preloader is attached only once, on the first clear load that has items.
            if (!fragment.hasLoaded && clear && !DataKits.isEmpty(list)) {
                    fragment.exposureHelper.attach(fragment.view!!.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).originView as RecyclerView,
                    VideoUrlProvider(fragment)
                )
                 fragment.hasLoaded = true
            }
            if (clear) {
                if (getIntroCategory(fragment)!!.isNewArrival) {
                    val component = fragment.getComponent()
                    val times = System.currentTimeMillis()
                    // s is a string built from the current time. The hint shows only when the
                    // stored key_daily_new_hint differs from s and a topic went online today, and
                    // s is then stored.
                    val s = formatDate(times, "")
                    var isTodayUpdate:Boolean = false
                    for (mTopic in list) {
                        val date =  parseTime (
                            mTopic.onlineAt, component.getAppString(R.string.date_format_common)
                        )
                        if (isToday(date)) {
                            isTodayUpdate = true
                            break
                        }
                    }
                    var hasNewTopic = false
                    val preferences = HomeTplListHelper.spDaily
                    if (preferences.get(
                            "key_daily_new_hint",
                            String::class.java, ""
                        )!=s

                    ) {
                        if (isTodayUpdate) {
                            // 显示通知
                            preferences.put("key_daily_new_hint",s)
                            hasNewTopic = true
                        }
                    }
                    // The hint slides in and HideTopHintTask hides it after 3000 ms. The listener
                    // is ThemeHintAnimationListener.
                    if (hasNewTopic) {
                        fragment.view!!.findViewById<BLTextView>(R.id.tvTopHint).text = fragment.getString(R.string.home_daily_update_hint)
                        val animation = AnimationUtils.loadAnimation(fragment.appContext, R.anim.anim_topic_list_hint_top_in)
                        animation.setAnimationListener(ThemeHintAnimationListener(fragment))
                        fragment.view!!.findViewById<BLTextView>(R.id.tvTopHint).startAnimation(animation)
                        fragment.postDelay(HideTopHintTask(fragment), 3000)
                    }

                }
                fragment.adapter!!.replaceAll(list)
            } else {
                fragment.adapter!!.addAll(list)
            }
            fragment.view!!.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).apply {
                // New-arrival, follow and intime are all sid-paged, so pageFetchFinish is true for
                // each of them.
                val pageFetchFinish = if (getIntroCategory(fragment)!!.isNewArrival)  true  else (getIntroCategory(fragment)!!.isFollow || getIntroCategory(fragment)!!.isIntime)
                // Because && binds tighter than ||, sid-paged lists end when currentSid is empty,
                // and number-paged lists end when a page comes back empty. Example: intime with
                // sid "" ends load-more, and "intro" with 0 items ends it too.
                if (pageFetchFinish && fragment.currentSid.isEmpty() || !pageFetchFinish && DataKits.isEmpty(list)) {
                    setLoadMoreEnable(false)
                    finishLoadFully()
                }
                setResultSize(pageSize)
                finishRefresh()
            }.run {
                val child: RecyclerViewWrapper = this.originView as RecyclerViewWrapper
                // Whether the empty view shows depends on the adapter's total contents, not on
                // this page alone.
                child.setEmptyVisible(fragment.adapter!!.isEmpty())
                if (clear) {
                    // A clear load resets the exposure tracker, so items are counted again after a
                    // refresh.
                    fragment.tracker?.reset()
                }
            }

        }
        /**
         * Inflates the list layout without attaching it, then has postVisible run
         * setupRecyclerView. runnable runs only after setup is done. Calls after the first one
         * return at once.
         */
        @JvmStatic
        fun prepareView(fragment:TplThemeListFragment,runnable: () -> Unit){
            if (fragment.isPrepared) return
            fragment.isPrepared = true
            // runs off the main thread, which has no looper of its own yet
            Looper.prepare()
            val inflate = fragment.layoutInflater.inflate(R.layout.common_refresh_rv_list_layout, fragment.view as ViewGroup?, false)
            val emptyView: View
            // The follow category gets its own empty state with a button. Every other category
            // uses a plain EmptyView.
            emptyView = if (getIntroCategory(fragment)!!.isFollow) {
                fragment.followEmptyView
            } else {
                EmptyView(fragment.requireContext())
            }
            val errorStateView = fragment.stateView

            val loadingView = LoadingView(fragment.theActivity, null)
            fragment.postVisible({
                setupRecyclerView(
                    fragment,inflate, emptyView, errorStateView, loadingView, runnable
                )
            })
        }
        /**
         * Runs on the main thread to finish the list. The order matters: the adapter, listeners
         * and state views are all in place before rv.setAdapter, and runnable runs last so the
         * caller sees a ready adapter.
         */
        @JvmStatic
        fun setupRecyclerView(
            fragment:TplThemeListFragment,
            inflate: View?,
            emptyView: View,
            errorStateView: ErrorStateView,
            loadingView: LoadingView,
            runnable: () -> Unit
        ) {
            (fragment.view as ViewGroup?)!!.addView(inflate)
            val rv = fragment.view!!.findViewById<DpDragRefreshRecyclerView>(R.id.rvData)
            (rv.originView as RecyclerViewWrapper).run {
                // Adds 7dp side padding to the inner list.
                setPadding(dp2px(7), 0, dp2px(7), 0)
            }
            fragment.adapter = RvTplAdapter(
                fragment,
                rv.originView as RecyclerViewWrapper
            ).apply {
                // The 2-column staggered grid and its 8dp spacing are set on rvData in common_refresh_rv_list_layout.
                // Placeholders are configured only if the adapter has not enabled them already.
                if (!usePlaceholder) {
                    usePlaceholder = true
                    if (placeholderPicker == null) {
                        placeholderPicker = PlaceholderPicker()
                    }
                }
            }

            // Gives the adapter the ad pool of the TopicAdLoader that requestTpls pages through.
            fragment.adapter!!.topicAdListener = fragment.tplShopFetcher.adPool
            // Sends item taps to onTplItemClick.
            fragment.adapter!!.itemClickListener = object : RvTplAdapter.OnTopicClickListener { override fun onClick(position: Int, topic: MTopic, view: View) = fragment.onTplItemClick(position, topic, view) }
            rv.setMode(Mode.Disable)
            rv.setEmptyView(emptyView)
            rv.setStateView(errorStateView)
            rv.setLoadingView(loadingView)
            rv.setBackgroundColor(Color.TRANSPARENT)
            // ListViewCallback receives the list's load events.
            rv.setOnLoadListener(ListViewCallback(fragment))
            rv.setAdapter(fragment.adapter!!)
            ((rv.originView  as
                    RecyclerViewWrapper).addOnScrollListener(ThemeListScrollListener(rv, fragment)))
            run {
                val originView = fragment.view!!.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).originView as RecyclerViewWrapper
                // Builds the exposure tracker for this list with the category name and the page
                // label "首页-推荐". It is reset on clear loads.
                fragment.tracker = ContentEventHelper.createExposureTracker(fragment, originView, fragment.introCategory!!.name, "首页-推荐")
            }

            // Only the follow list listens for follow changes and work events. Both observers are
            // tied to this fragment's component.
            if (fragment.introCategory!!.isFollow) {
                observe(UserEventManager.followLiveData, fragment.getComponent(), LoadStateObserver(fragment))
                observe(
                    WorkEventManger.worksEvents,
                    fragment.getComponent(),
                    TopicChangeObserver(fragment)
                )
            }
            runnable.invoke()

        }
    }
}
