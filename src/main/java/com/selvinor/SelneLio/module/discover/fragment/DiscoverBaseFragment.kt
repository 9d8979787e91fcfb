/*
 * Base for the discover video list screens: it connects the pull-to-refresh list rvRefresh to a
 * DiscoverListAdapter and leaves page loading to subclasses through loadData and openType.
 * onSetupView maps refresh to loadData(true) and load-more to loadData(false), and attaches the
 * URL prefetcher, the scroll listener and the exposure tracker. A click builds a filtered
 * playlist, stores it in playlist and opens VideoDetailListActivity. The result handler reads
 * playlist and sessionId back, merges the videos into the adapter and scrolls to the returned
 * position. Becoming visible with an empty adapter, or a change in VIP status, triggers a fresh
 * load.
 */
package com.selvinor.SelneLio.module.discover.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.SettingAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.group.helper.EnterGroupEntity
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.track.InRoomResource
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.adapter.DiscoverListAdapter
import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity
import com.selvinor.SelneLio.module.discover.publish.MPublishVideo
import com.selvinor.SelneLio.module.discover.ui.VideoDetailListActivity
import com.selvinor.SelneLio.track.ContentEventHelper
import java.io.Serializable
import kotlinx.android.synthetic.main.fragment_discover_intro.*
import app.gesture.ClickThrottle
import com.prilanor.android.track.InRoomLauncher
import com.prilanor.android.module.group.track.AdNavigator
import com.prilanor.android.componentization.LazyApi
import app.agreement.http.LegacyHttpClient as DiscoverHttpClient
import app.net.api.TimelineApi as DiscoverIntroService
import app.scroll.ExposureListener as ExposureTracker
import app.questionnaire.scroll.ScrollPreloader as Prefetcher
import com.prilanor.android.utils.ScreenUtils

abstract class DiscoverBaseFragment : LocalFragmentBase() {
    /**
     * Handed to rvRefresh.setPageSize in onSetupView.
     */
    protected val pageSize = 10
    /**
     * squareId, topicId and sessionId go into the SquareIntro intent; sessionId is also replaced
     * by the detail screen's "key_sid" result.
     */
    protected var squareId: String? = null
    protected var topicId: String? = null
    /**
     * Holds the list last passed to the detail screen, so onComplete can merge it back after that
     * screen closes.
     */
    protected var playlist: ArrayList<MSquareVideo>? = null
    protected var sessionId: String? = null

    /**
     * These three APIs are resolved at construction, and the !! throws if Componentization has no
     * instance registered.
     */
    @AutoWired
    @Transient
    protected var accountApi: AccountAPI =
        Componentization.get(AccountAPI::class.java)!!

    @AutoWired
    @Transient
    protected var commonApi: CommonAPI =
        Componentization.get(CommonAPI::class.java)!!

    @AutoWired
    @Transient
    protected var settingApi: SettingAPI = Componentization.get(SettingAPI::class.java)!!

    /**
     * Set from ContentEventHelper.trackVideo at the end of onSetupView, so it stays null until the
     * view is set up.
     */
    protected var exposureHelper: ExposureTracker? = null
    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    protected val stateView by lazy { StateView(requireContext(), null) }

    protected val httpClient by lazy { DiscoverHttpClient(this) }
    val presenter by LazyApi(this, handler, DiscoverIntroService::class.java)

    /**
     * Built with 1000; when checkInterval returns false, the click listener drops the click.
     */
    private val motionFilter by lazy {
        ClickThrottle(1000)
    }

    /**
     * Lazy because it reads the synthetic rvRefresh view and the subclass's openType, so it must
     * not be touched before the layout exists.
     */
    val adapter by lazy {
        DiscoverListAdapter(
            this,
            rvRefresh.originView as RecyclerViewWrapper,
            openType
        )
    }

    /**
     * Stores the latest scroll state and whether the user has ever dragged the list; resetRefresh
     * clears that flag.
     */
    inner class ScrollTracker : RecyclerView.OnScrollListener() {
        var userDragged = false
        var scrollState = RecyclerView.SCROLL_STATE_IDLE
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            scrollState = newState
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                userDragged = true
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                return
            }

            if (isVisibleToUser && !userDragged) {
            }
        }
    }

    val scrollListener = ScrollTracker()

    /**
     * isRefresh is true for pull-to-refresh, for becoming visible with no data and for a VIP
     * change, and false for load-more; overrides must call super.
     */
    @CallSuper
    protected open fun loadData(isRefresh: Boolean) {
    }

    /**
     * Chooses the adapter mode and the intent type built on click; the live-room branch runs only
     * for SquareFollow.
     */
    protected abstract val openType: VideoOpenType

    /**
     * 将当前列表中未在新数据里的发布作品和直播放到新数据前面，然后刷新列表
     */
    protected fun mergeVideos(isOnResult: Boolean, data: ArrayList<MSquareVideo>) {
        // data is changed in place, so when called from onComplete the caller's playlist grows
        // too. Example: data [A, B], old items [P1 with enabled uuid u1, live L1, A], isOnResult
        // true: P1 goes to entityList, L1 goes to moveLiveList, and A is skipped. The result is
        // [P1, L1, A, B].
        val entityList = ArrayList<MSquareVideo>()
        val moveLiveList = ArrayList<MSquareVideo>()
        val uuidList = ArrayList<String>()
        val idList = ArrayList<String>()
        val oldList = adapter.getItems(false)
        data.forEach {
            val entity = getPublishEntity(it)
            if (entity != null && !entity.isDisable()) {
                uuidList.add(entity.uuid)
            }
            // Live items are collected only when isOnResult is true; otherwise they are treated
            // like any other item.
            if (isOnResult && it.isLive()) {
                idList.add(it.id)
            }
        }
        oldList.forEach {
            if (isOnResult && it.isLive()) {
                if (!idList.contains(it.id)) {
                    moveLiveList.add(it)
                    idList.add(it.id)
                }
                // Works like a continue, so a live item is never also checked as a publish entity.
                return@forEach
            }

            val entity = getPublishEntity(it)
            if (entity != null && !entity.isDisable()) {
                //不存在
                if (!uuidList.contains(entity.uuid)) {
                    entityList.add(it)
                    // Adding the uuid here stops a second old item with the same uuid from being
                    // moved as well.
                    uuidList.add(entity.uuid)
                }
            }
        }

        if (moveLiveList.isNotEmpty()) {
            data.addAll(0, moveLiveList)
        }

        if (entityList.isNotEmpty()) {
            data.addAll(0, entityList)
        }
        adapter.addItemsClear(data)
    }

    /**
     * Pairs the current account user with the stored publish record.
     */
    protected fun toPublishVideo(entity: DBPublishEntity): MPublishVideo {
        return MPublishVideo(accountApi.user, entity)
    }

    /**
     * Attached in onSetupView and detached in onPerformDestroyView.
     */
    protected val prefetcher = Prefetcher()

    /**
     * Captured at construction; onLoginChanged compares against it to detect a change in VIP
     * status.
     */
    protected var isVip = accountApi.isVip

    /**
     * Returns null when publishEntity is null or of another type.
     */
    protected fun getPublishEntity(entity: MSquareVideo): DBPublishEntity? {
        return entity.publishEntity as? DBPublishEntity
    }

    fun resetRefresh() {
        // Cleared before the refresh so that scrolls after it count as not user-dragged until the
        // next drag.
        scrollListener.userDragged = false
        rvRefresh.postRefresh(Mode.Start, true, false, false)
    }

    /**
     * Final, so subclasses always inflate the layout that provides rvRefresh and viewTitle.
     */
    final override fun bindLayout() = R.layout.fragment_discover_intro

    override fun onLazyLoad() {
        super.onLazyLoad()
        rvRefresh.setLoadingView(LoadingView(theActivity, null))
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        val refreshView = rvRefresh
        refreshView.setAdapter(adapter)
        refreshView.setPageSize(pageSize)
        refreshView.setOnRefreshListener { _, _ -> loadData(true) }
        refreshView.setOnLoadListener { loadData(false) }
        refreshView.setStateView(stateView)
        refreshView.originView.setEmptyVisible(false)
        refreshView.originView.addOnScrollListener(scrollListener)
        // Pushes the title below the status bar.
        viewTitle.updateLayoutParams<LinearLayout.LayoutParams> {
            topMargin = ScreenUtils.statusBarHeight(appContext)
        }


        prefetcher.attach(rvRefresh.originView as RecyclerView,
            object : Prefetcher.TextProvider {
                // An index past the data returns "" instead of null; an index within range can
                // still give null through getItem.
                override fun textAt(index: Int): String? {
                    return if (index < adapter.getDataSize()) {
                        adapter.getItem(index)?.bestVideoUrl
                    } else {
                        ""
                    }
                }
            }
        )

        adapter.addOnItemClickListener { v, p: Int ->
            val entity = v as MSquareVideo
            // The click is ignored when throttled, when the item is a third-party ad, or when it
            // has a publish entity whose publishAction is not 4.
            if (!motionFilter.checkInterval() || entity.isThirdAd || (entity.publishEntity != null && getPublishEntity(
                    entity
                )?.publishAction != 4
                    )
            ) {
                return@addOnItemClickListener
            }

            val type = openType
            // Live items in follow mode and internal cover ads are forwarded directly and give a
            // null intent; all other items build a playlist intent.
            val intent = if (!TextUtils.isEmpty(entity.liveId) && entity.isLive() && type is SquareOpenType.SquareFollow) {
                InRoomLauncher.launch(
                    this,
                    InRoomResource.DISCOVER_LIST
                )
                commonApi.forwardLiveRoom(this, entity.liveId, entity.imageUrl)
                null
            } else if (entity.isCoverInternalAd()) {
                AdNavigator.navigate(component, entity.linkUrl, EnterGroupEntity.AD)
                commonApi.forwardUri<Serializable>(this, entity.linkUrl)
                null
            } else {
                // Copied so that removing entries does not change the adapter's own list; a
                // listIterator walks it from the end.
                val list = ArrayList(adapter.getItems(true))
                val it = list.listIterator(list.size)
                while (it.hasPrevious()) {
                    val item = it.previous()
                    // && binds tighter than ||, so the last three conditions form one group: an
                    // empty id, a publish entity present, and a publishAction other than 4.
                    if (item.isThirdAd
                        || item.isLive()
                        || item.isCoverInternalAd()
                        || item.id.isNullOrEmpty()
                        && item.publishEntity != null
                        && getPublishEntity(item)?.publishAction != 4
                    ) {
                        it.remove()
                    }
                }
                playlist = list
                // Any other open type gives null, and then no detail screen opens.
                when (type) {
                    is SquareOpenType.SquareIntro -> SquareOpenType.SquareIntro(squareId, topicId, sessionId, entity, list)
                    is SquareOpenType.SquareFollow -> SquareOpenType.SquareFollow(sessionId, entity, list)
                    else -> null
                }
            }

            intent?.let {
                // The item view at p is passed along and may be null when no holder is found.
                VideoDetailListActivity.open(
                    this,
                    intent,
                    adapter.findHolderByPosition(p)?.itemView
                ).then(object : ValueCallback<Serializable> {
                    // A null result only merges the playlist back. A Map result can carry a new
                    // session id, a position and an entity.
                    override fun onComplete(entity: Serializable?) {
                        val videos = playlist
                        if (videos == null) {
                            return
                        }

                        var index = p
                        if (entity != null) {
                            val map = entity as? Map<*, *>
                            if (map != null) {
                                if (map.containsKey("key_sid")) {
                                    sessionId = map["key_sid"] as String?

                                    //不用加载更多
                                    if (TextUtils.isEmpty(sessionId)) {
                                        rvRefresh.finishLoadFully()

                                        rvRefresh.setLoadMoreEnable(false)
                                    }
                                    rvRefresh.completeLoad()
                                }

                                mergeVideos(true, videos)

                                if (map.containsKey("position")) {
                                    index = map["position"] as Int

                                    // Ads are removed from both the adapter and playlist. The
                                    // target is matched by identity (===), and i changes as ads
                                    // are removed, which sets index for the target.
                                    if (map.containsKey("entity")) {
                                        var target = map["entity"] as MSquareVideo?
                                        var i = 0

                                        val iterator = videos.iterator()
                                        while (iterator.hasNext()) {
                                            val video = iterator.next()
                                            if (video.isThirdAd || video.isCoverInternalAd()) {
                                                adapter.remove(video)
                                                iterator.remove()
                                                if (video === target) {
                                                    index = if (i < 0) {
                                                        0
                                                    } else {
                                                        i
                                                    }
                                                }
                                                i--
                                            } else {
                                                if (video === target) {
                                                    index = i
                                                }
                                                i++
                                            }
                                        }

                                    }

                                    val item = rvRefresh.originView as RecyclerViewWrapper
                                    // index -1 skips scrolling; a visible position is left alone.
                                    // scrollToPositionWithOffset(index, 0) then puts the item at
                                    // the top edge.
                                    if (index != -1) {
                                        if (!item.isDataPositionVisible(index, false)) {
                                            var position = index
                                            item.scrollToPosition(position)
                                            val layoutManager = item.layoutManager
                                            if (layoutManager is LinearLayoutManager) {
                                                layoutManager.scrollToPositionWithOffset(index, 0)
                                            } else if (layoutManager is StaggeredGridLayoutManager) {
                                                layoutManager.scrollToPositionWithOffset(index, 0)
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            mergeVideos(true, videos)
                        }
                    }
                })
            }
        }

        val wrapper: RecyclerViewWrapper = rvRefresh.originView as RecyclerViewWrapper
        val type = openType
        ContentEventHelper.trackVideo(wrapper, true, type).also {
            exposureHelper = it
        }
    }

    override fun onLoginChanged(logged: Boolean, vip: Boolean) {
        super.onLoginChanged(logged, vip)
        // Runs only when the VIP flag actually changes; it reloads, scrolls to the top and then
        // stores the new flag.
        if (isVip != vip) {
            loadData(true)
            rvRefresh.scrollTo(0, 0)
            isVip = vip
        }
    }

    override fun onPerformDestroyView() {
        super.onPerformDestroyView()
        // Matches the attach in onSetupView, so the prefetcher does not outlive the RecyclerView.
        prefetcher.detach()
    }

    override fun onVisibilityChanged(visible: Boolean, isParent: Boolean) {
        super.onVisibilityChanged(visible, isParent)

        // 0.检查青少年时间
        if (visible) {
            settingApi.launchTeenagerTaskIfNeed()
        }

        // 1. check data
        if (visible) {
            if (adapter.isEmpty()) {
                loadData(true)
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
