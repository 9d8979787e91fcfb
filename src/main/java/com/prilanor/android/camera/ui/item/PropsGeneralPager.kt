/*
 * Shows one category of camera props in a paged list and keeps the checked entry in step with the
 * prop the camera provider is using. onSetupView registers two listeners with the provider and
 * posts the first load. Later loads are posted the same way when the user scrolls or when prop
 * events arrive from the provider's event delegate. loadProps reads the recent category from a
 * local record and the other categories from the server. applyLoadResult fills propList and the
 * adapter, sets the paging state, then checks or loads any prop left pending by the provider.
 * onPerformExit removes both listeners.
 */
package com.prilanor.android.camera.ui.item

import com.prilanor.android.camera.provider.obtainCameraProvider
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.prilanor.android.camera.constant.EffectConsumer
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.manager.FUSourceManager
import com.prilanor.android.camera.provider.CameraProvider
import com.prilanor.android.camera.ui.event.PropBatchFavoriteEvent
import com.prilanor.android.camera.ui.event.PropFavoriteEvent
import com.prilanor.android.camera.ui.event.PropPayEvent
import com.prilanor.android.camera.ui.event.PropRecordFilterEvent
import com.prilanor.android.camera.ui.event.PropSelectedEvent
import com.prilanor.android.camera.ui.item.adapter.PropListAdapter
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.utils.ViewUtils
import app.common.core.camera.callback.MakeupListener
import com.prilanor.android.camera.provider.PropEventCallback
import com.prilanor.android.camera.http.PropHttpClient
import app.view.drag.ViewRefreshCallback
import com.prilanor.android.common.widget.finishLoadMore
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.utils.StringUtils

class PropsGeneralPager : LocalPagerStaticBase() {
    var pendingFlag: Boolean? = null
    /**
     * Hold the last posted load and filter tasks, so that scheduling a new one cancels the one
     * still waiting.
     */
    private var pendingVisibleTask: Runnable? = null
    private var pendingFilterTask: Runnable? = null
    /**
     * Server cursor for the next page. It is reset to empty on refresh. After a load, an empty
     * cursor turns load-more off.
     */
    private var nextPageCursor = ""
    var categoryId: String = ""

    /**
     * Used both as the request page size and as the result size handed to the list, except in the
     * recent category, which uses Integer.MAX_VALUE.
     */
    val pageSize: Int = 28

    /**
     * Built on first use from the lazily obtained provider, so neither exists before the pager
     * first touches them.
     */
    private val httpClient: Lazy<PropHttpClient> =
        lazy { provider.value.httpClient }

    private val provider: Lazy<CameraProvider> = lazy { obtainCameraProvider(this@PropsGeneralPager) }

    private val fuResManager: Lazy<FUSourceManager> = lazy { provider.value.fuSourceManager }

    /**
     * Unfiltered props loaded so far. The adapter may show a music-free subset of it, so positions
     * in the two lists can differ.
     */
    protected var propList: MutableList<PropItemEntity> = ArrayList()

    /**
     * categoryId is read when the adapter is first built, so it must be set before the first
     * access, which happens in onSetupView.
     */
    private val propAdapter: Lazy<PropListAdapter> = lazy { PropListAdapter(categoryId, this@PropsGeneralPager) }

    override fun bindLayout(): Int {
        return R.layout.pager_props_layout
    }

    private val stateView: Lazy<StateView> = lazy { StateView(theActivity, null) }

    /**
     * Taken from the provider in onSetupView and used once, after the first load, by
     * applyLoadResult.
     */
    private var pendingPropId: String = ""

    var pendingCategoryId: String = ""

    /**
     * Drops every prop that has music, but only while the parent is a PropsSelectDialog with
     * pendingUpdate set. Otherwise, or on an empty list, it returns the same list object, so
     * changes to the result also change the caller's list.
     */
    protected fun filterOutMusic(data: MutableList<PropItemEntity>): MutableList<PropItemEntity> {
        if (data.isEmpty()) return data
        val parent = parentComponent
        if (parent is PropsSelectDialog && parent.pendingUpdate) {
            val list = ArrayList<PropItemEntity>()
            data.forEach {
                if (!it.withMusic()) {
                    list.add(it)
                }
            }
            return list
        }
        return data
    }

    /**
     * Moves the given prop to the front, only when the provider's lastSubMakeupId matches this
     * category. Example: [A,B,C] with C gives [C,A,B]; with D, which is absent, it gives
     * [D,A,B,C]. The adapter is then refilled from propList, so any earlier checked state has to
     * be set again.
     */
    protected fun refreshSelectedItem(item: PropItemEntity?) {
        if (item == null) return
        if (provider.value.lastSubMakeupId != categoryId) return
        val remove = ArrayList<Int>()
        for ((index, t) in propList.withIndex()) {
            if (t.id == item.id) {
                if (index > 0) {
                    remove.add(index)
                    break
                }
            }
        }

        remove.forEach {
            propList.removeAt(it)
        }

        if (propList.isEmpty() || propList[0].id != item.id) {
            propList.add(0, item)
        }
        // The parent is expected to be a PropsSelectDialog here, as the cast requires.
        if ((parentComponent as PropsSelectDialog).pendingUpdate) {
            propAdapter.value.addItemsClear(filterOutMusic(propList))
        } else {
            propAdapter.value.addItemsClear(propList)
        }
    }

    /**
     * 勾选当前使用中的道具
     */
    protected fun checkSelectedItem() {
        if (provider.value.currentProp == null) {
            propAdapter.value.uncheckAll()
            return
        }
        // Checks only the first adapter position whose id matches the provider's current prop,
        // then stops.
        propAdapter.value.getItems(false).forEachIndexed { index, t ->
            if (t.id == provider.value.currentProp?.id) {
                propAdapter.value.setItemChecked(index, true)
                return
            }
        }
    }

    /**
     * Loads the first adapter item with this id. If the list has not finished layout, the load
     * waits for the next layout pass. The listener removes itself, so the load runs once.
     */
    private fun checkPropById(id: String) {
        propAdapter.value.getItems(false).forEach {
            if (it.id == id) {
                val rvRefresh =
                    requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh)
                if (ViewCompat.isLaidOut(rvRefresh) && !rvRefresh.isLayoutRequested) {
                    propAdapter.value.loadProp(it)
                    return
                }
                rvRefresh.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        propAdapter.value.loadProp(it)
                    }
                })
                return
            }
        }
    }

    protected fun showEmptyState() {
        // The state view is shared with showNetworkError, so reset clears what that method set
        // before the empty prompt is applied with no action button.
        stateView.value.apply {
            reset()
            setEmotionVisible(false)
            tvPrompt.setTextColor(
                ContextCompat.getColor(
                    appContext,
                    R.color.app_white_80
                )
            )
            btnAction.visibility = View.GONE
            tvPrompt.text = "该分类下还没有道具哦~"
        }

        requireView().apply {
            val rvRefresh = findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh)
            val stateView = rvRefresh.originView as RecyclerViewWrapper
            stateView.setStateVisible(true)
        }
    }

    /**
     * Removes the two listeners added in onSetupView, so events stop reaching a pager that has
     * exited.
     */
    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)
        provider.value.removeControllerCallback(selectCallback)
        provider.value.propEventDelegate.removePropEventCallback(
            propEventCallback
        )
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        // The pending ids are copied before the first load is posted, so applyLoadResult can use
        // them when that load finishes.
        pendingPropId = provider.value.lastFilterId
        pendingCategoryId = provider.value.lastBeautyId

        provider.value.addControllerCallback(selectCallback)
        provider.value.propEventDelegate.addPropEventCallback(
            propEventCallback
        )
        val rvRefresh = requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh)

        //禁用下拉刷新
        rvRefresh.setMode(Mode.Disable)
        rvRefresh.setAdapter(propAdapter.value)

        // The recent category arrives all at once from the local record. Auto-load is off and the
        // page size is unbounded. Other categories append the next page through the load listener.
        if (PropUnlockHelper.isRecentCategory(categoryId)) {
            rvRefresh.setAutoLoadEnable(false)
            rvRefresh.setPageSize(Integer.MAX_VALUE)
        } else {
            rvRefresh.setPageSize(pageSize)
            rvRefresh.setOnLoadListener(ViewRefreshCallback<RecyclerViewWrapper> { scheduleRefresh(false) })
            rvRefresh.setAutoLoadEnable(true)
        }
        rvRefresh.setStateView(stateView.value)
        val emptyView = rvRefresh.originView as RecyclerViewWrapper
        emptyView.setEmptyVisible(false)
        // Load-more starts disabled.
        rvRefresh.setLoadMoreEnable(false)

        scheduleRefresh(true)
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // When the parent makes this pager visible, the provider's pending prop is moved to the
        // front of the list.
        if (visible && fromParent) refreshSelectedItem(provider.value.pendingProp)
    }

    private val propEventCallback = object : PropEventCallback {
        override fun onPropFavoriteStatusChange(event: PropFavoriteEvent) {
            var needClear = false
            // Writes the new favourite flag into the stored recent record whenever the event
            // belongs to this category or this pager shows recent props, so the record matches the
            // server.
            if (event.categoryId == categoryId || PropUnlockHelper.isRecentCategory(categoryId)) {
                val consumer = provider.value.consumer
                val list = PropUnlockHelper.getRecentProps(consumer)
                if (list.isNotEmpty()) {
                    list.forEach {
                        if (it.id == event.propId) {
                            it.favorite = event.isFavorite
                        }
                    }
                    PropUnlockHelper.saveRecentProps(consumer, list)
                }
            }
            // The favourite pager posts a deselect event while it is visible, then reloads from
            // the first page instead of editing rows. needClear is true when the adapter holds two
            // rows, the "-1" entry plus one prop.
            if (PropUnlockHelper.isFavoriteCategory(categoryId)) {
                if (isVisibleToUser()) {
                    provider.value.propEventDelegate.postPropSelectEvent(
                        PropSelectedEvent(
                            false
                        )
                    )
                }
                needClear = propAdapter.value.itemCount == 2
                scheduleRefresh(true, needClear)
            } else {
                // A hidden recent pager reloads in full rather than patching rows it cannot show.
                if (PropUnlockHelper.isRecentCategory(categoryId)) {
                    if (!isVisibleToUser()) {
                        scheduleRefresh(true, true)
                        return
                    }
                }

                // Other pagers update the matching row in place: they set the flag and payload and
                // write the item back at its own index, so only that position changes.
                propAdapter.value.apply {
                    getItems(false).forEach {
                        if (it.id == event.propId) {
                            if(PropUnlockHelper.isFavoriteCategory(categoryId)) {
                                remove(it)
                                if (itemCount == 1) {
                                    clear()
                                    showEmptyState()
                                }
                            } else {
                                it.favorite = event.isFavorite
                                it.payload = true
                                setItem(getItems(false).indexOf(it), it)
                            }
                            return
                        }
                    }
                }
            }
        }

        override fun onPropPaySuccess(event: PropPayEvent) {
        }

        // Acts only if the expired prop is in propList. It invalidates the provider's prop and
        // removes the id from the recent records of both consumers and from the prop cache.
        override fun onPropExpired(event: PropItemEntity) {
            val target = propList.firstOrNull { event.id == it.id }
            target?.let {
                provider.value.invalidateProp()
                propList.remove(target)
                PropUnlockHelper.removeRecentProp(EffectConsumer.CAMERA, target.id)
                PropUnlockHelper.removeRecentProp(EffectConsumer.LIVE, target.id)
                PropUnlockHelper.removeCachedProp(target.id)
            }
        }

        // For the recent pager, every id in the batch has its favourite flag cleared in the stored
        // record. Every pager then reloads from the first page.
        override fun onPropBatchDelete(event: PropBatchFavoriteEvent) {
            if (PropUnlockHelper.isRecentCategory(categoryId)) {
                val consumer = provider.value.consumer
                val propIds = event.propIds
                val list = PropUnlockHelper.getRecentProps(consumer)
                if (list.isNotEmpty()) {
                    list.forEach { entity ->
                        propIds.forEach { id ->
                            if (entity.id == id) {
                                entity.favorite = false
                            }
                        }
                    }
                    PropUnlockHelper.saveRecentProps(consumer, list)
                }
            }
            scheduleRefresh(true)
        }

        override fun onPropSelectEvent(event: PropSelectedEvent) {
            // A deselect unchecks everything. A select of a prop this adapter does not hold also
            // unchecks everything here, and the recent pager reloads so its list follows the
            // record.
            if (!event.isSelected) {
                propAdapter.value.uncheckAll()
            } else {
                val contain =
                    propAdapter.value.getItems(true).any { it.id == event.extraData.id }
                if (!contain) {
                    propAdapter.value.uncheckAll()
                }

                if (PropUnlockHelper.isRecentCategory(categoryId)) {
                    scheduleRefresh(true)
                }
            }
        }

        // Only the filter is applied again to the props already held; no new load starts.
        override fun onPropRecordSelect(event: PropRecordFilterEvent) {
            scheduleFilterUpdate(event.needFilterUpdater, true)
        }
    }

    private val selectCallback = object : MakeupListener {
        override fun onReset() {
            // The reset is handled through postUI before the adapter is touched.
            postUI {
                propAdapter.value.uncheckAll()
            }
        }
    }

    /**
     * Only the latest request runs. Any load still waiting is cancelled before the new one is
     * posted through postVisible.
     */
    fun scheduleRefresh(refresh: Boolean, immediate: Boolean = true) {
        pendingVisibleTask?.let { ViewUtils.cancelPostedTask(this, it) }
        pendingVisibleTask = Runnable { loadProps(refresh) }
        postVisible(pendingVisibleTask!!)
    }

    /**
     * Refills the adapter from propList through the music filter, then checks the current prop
     * again, because refilling resets the rows.
     */
    fun scheduleFilterUpdate(refresh: Boolean, immediate: Boolean) {
        pendingFilterTask?.let { ViewUtils.cancelPostedTask(this, it) }
        pendingFilterTask = Runnable {
            propAdapter.value.addItemsClear(filterOutMusic(propList))
            checkSelectedItem()
        }
        postVisible(pendingFilterTask!!)
    }

    /**
     * One page of this category: the recent props from the local record, the favourites and the
     * other categories from the server by cursor (a refresh starts from the first page).
     */
    private fun loadProps(refresh: Boolean) {
        if (refresh) nextPageCursor = ""
        val consumer = provider.value.consumer
        // Recent props are passed on with an empty cursor, so one load counts as the last page.
        if (PropUnlockHelper.isRecentCategory(categoryId)) {
            applyLoadResult(this, refresh, "", PropUnlockHelper.getRecentProps(consumer))
            return
        }
        val callback = object : HttpClientBase.SidArrayCallback<PropItemEntity>() {
            override fun onSuccess(sid: String, data: List<PropItemEntity>, extra: String?) {
                // Results that arrive after the pager is no longer available are dropped. The data
                // is copied into an ArrayList because applyLoadResult may insert into the filtered
                // list.
                if (isAvailable) applyLoadResult(this@PropsGeneralPager, refresh, sid, ArrayList(data))
            }

            override fun onError(error: ClientError?): Boolean {
                if (isAvailable) showNetworkError(this@PropsGeneralPager)
                return true
            }
        }
        // Favourites use a dedicated client call. Other categories go through a GET to the "props"
        // endpoint with category, page size, cursor and consumer scene.
        if (PropUnlockHelper.isFavoriteCategory(categoryId)) {
            httpClient.value.getFavoriteProps(pageSize, nextPageCursor, consumer.value, callback)
        } else {
            val params = hashMapOf(
                "categoryId" to categoryId, "pagesize" to pageSize.toString(),
                "sid" to nextPageCursor, "scene" to consumer.value
            )
            httpClient.value.engine.get(httpClient.value.generateAPIUrl("props"), params, callback)
        }
    }

    companion object {
        /**
         * Applies one page. It hides the loading view, stores the cursor, replaces or appends the
         * rows, closes the refresh state, sets paging and the empty state, then restores the
         * checked and pending props.
         */
        internal fun applyLoadResult(
            pager: PropsGeneralPager,
            refreshSelected: Boolean,
            cursor: String,
            data: MutableList<PropItemEntity>
        ) {
            // The filter runs on the raw page. propList always stores the unfiltered data, and the
            // adapter gets the filtered result.
            val filterOut = pager.filterOutMusic(data)
            pager.requireView().findViewById<View>(R.id.layoutLoading).visibility = View.GONE
            pager.nextPageCursor = cursor
            if (refreshSelected) {
                pager.propList.clear()
                pager.propList.addAll(data)
                //插入无
                if (PropUnlockHelper.isFavoriteCategory(pager.categoryId)) {
                    if (filterOut.isNotEmpty()) {
                        val clear = PropItemEntity().apply { id = "-1" }
                        filterOut.add(0, clear)
                    }
                }
                pager.propAdapter.value.addItemsClear(filterOut)
            } else {
                // Later pages append to both lists and leave the existing rows in place.
                pager.propList.addAll(data)
                pager.propAdapter.value.appendItems(filterOut)
            }
            val rvRefresh = pager.requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh)

            rvRefresh.finishRefresh()
            rvRefresh.finishLoadMore()

            if (PropUnlockHelper.isRecentCategory(pager.categoryId)) {
                rvRefresh.setResultSize(Integer.MAX_VALUE)
            } else {
                rvRefresh.setResultSize(pager.pageSize)
            }

            // An empty cursor after any load turns load-more off and shows the no-more footer.
            if (TextUtils.isEmpty(pager.nextPageCursor)) {
                rvRefresh.setLoadMoreEnable(false)
                rvRefresh.showNoMore()
            }

            if (pager.propAdapter.value.isEmpty) {
                pager.showEmptyState()
            } else {
                val stateView = pager.requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).originView as RecyclerViewWrapper
                stateView.setStateVisible(false)
            }

            // The pending prop is moved first, because that refills the adapter. Checking runs
            // afterwards so the checked state is not lost.
            pager.refreshSelectedItem(pager.provider.value.pendingProp)
            pager.checkSelectedItem()

            // The first case wins: a lastHairId saved for this category is loaded and both
            // provider fields are cleared. Otherwise the pager's own pending ids are tried.
            if (pager.provider.value.lastHairId.isNotEmpty() && pager.provider.value.lastMakeupId == pager.categoryId) {
                pager.checkPropById(pager.provider.value.lastHairId)
                pager.provider.value.lastHairId = ""
                pager.provider.value.lastMakeupId = ""
            } else {
                if (pager.pendingPropId.isNotEmpty() && pager.pendingCategoryId == pager.categoryId) {
                    pager.checkPropById(pager.pendingPropId)
                } else {
                    // With no pending category, a pending prop for the provider's current
                    // sub-makeup category is loaded straight away if it is in the recent record.
                    // Otherwise it is fetched by id, put at the front and then loaded.
                    if (pager.pendingCategoryId.isEmpty() && pager.pendingPropId.isNotEmpty() && pager.provider.value.lastSubMakeupId == pager.categoryId) {
                        if (PropUnlockHelper.hasRecentProp(pager.provider.value.consumer, pager.pendingPropId)) {
                            pager.checkPropById(pager.pendingPropId)
                        } else {
                            pager.httpClient.value.fetchProp(
                                pager.pendingPropId, object : HttpClientBase.PojoCallback<PropItemEntity>() {
                                    override fun onSuccess(data: PropItemEntity) {
                                        if (!pager.isAvailable) return
                                        pager.refreshSelectedItem(data)
                                        pager.checkPropById(data.id)
                                    }
                                }
                            )
                        }
                    }
                }

                // Cleared in this branch whether or not a prop was loaded, so the pending ids are
                // used on the first load only.
                pager.pendingPropId = ""
                pager.pendingCategoryId = ""
            }
        }

        /**
         * Hides the loading view and closes the refresh state. The retry prompt appears only when
         * the adapter is empty, so rows already shown stay on screen.
         */
        internal fun showNetworkError(pager: PropsGeneralPager) {
            pager.requireView().findViewById<View>(R.id.layoutLoading).visibility = View.GONE
            val rvRefresh = pager.requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh)
            rvRefresh.finishRefresh()
            rvRefresh.finishLoadMore()
            if (pager.propAdapter.value.isEmpty) {
                val stateView = pager.requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).originView as RecyclerViewWrapper
                stateView.setStateVisible(true)
                pager.stateView.value.apply {
                    reset()
                    setEmotionVisible(false)
                    val builder =
                        DrawableCreator.Builder().setSolidColor(0x33FFFFFF)
                            .setCornersRadius(DensityUtils.dp2pxF(pager.appContext, 22f))
                    btnAction.background = builder.build()
                    tvPrompt.setTextColor(
                        ContextCompat.getColor(
                            pager.appContext,
                            R.color.app_white_80
                        )
                    )

                    tvPrompt.text = "网络不给力，请点击重试"
                    btnAction.text = "重新加载"
                    tvDesc.visibility = View.GONE
                    btnAction.setTextColor(ContextCompat.getColor(pager.appContext, R.color.white))
                    btnAction.visibility = View.VISIBLE
                    btnAction.setOnClickListener {
                        // Retry: the loading view shows and the first page is requested again.
                        pager.requireView().findViewById<View>(R.id.layoutLoading).visibility = View.VISIBLE
                        pager.scheduleRefresh(true)
                    }
                }
            }
        }
    }
}
