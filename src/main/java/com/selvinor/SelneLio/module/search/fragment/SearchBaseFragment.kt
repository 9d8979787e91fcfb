/*
 * Shared base for search result fragments: subclasses supply the refresh view, and this class
 * wires up its empty, state and loading views, its refresh and load listeners, and an observer on
 * the activity-scoped view model's search parameters. Results come back through handleResult,
 * which records that results exist, reports a result count and settles the refresh view. The
 * visibility callbacks share hasResult and needsRefresh with the load path. A load requested while
 * hidden is deferred, and on becoming visible the page either re-runs a start refresh or resyncs
 * the designer state.
 */
package com.selvinor.SelneLio.module.search.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.activityViewModels
import com.alibaba.fastjson.JSON
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.draglib.DragToRefreshBase
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.track.SearchEventHelper
import app.scroll.ExposureListener
import com.prilanor.android.module.widget.EmptyStyle
import app.view.common.LoadResult
import app.search.viewmodel.SearchStateViewModel
import app.search.fragment.SearchBaseFragmentObserver
import app.search.fragment.SearchBaseLoadListener
import app.search.fragment.SearchBaseRefreshClickListener
import app.search.fragment.SearchBaseDragListener
import app.util.AppUtils
import java.io.Serializable

abstract class SearchBaseFragment : LocalFragmentBase() {

    /**
     * 是否有搜索结果
     */
    var hasResult: Boolean = false

    /**
     * Set false when a load is skipped while hidden, so a later visible callback sees false and
     * runs the deferred load. It becomes true again when a refreshed result succeeds.
     */
    var needsRefresh: Boolean = true

    /**
     * Copied into SearchEventHelper.noResultRecommend each time this page becomes visible.
     */
    var searchActive: Boolean = false

    var loader: ExposureListener? = null

    companion object {
        const val defaultPage = 0
    }

    abstract fun getRefreshView(): DragToRefreshBase<*>

    /**
     * Returns null for any other refresh view type, so callers skip the recycler-only setup and
     * result binding.
     */
    fun asRecyclerView(base: DragToRefreshBase<*>): DragRefreshRecyclerView? {
        return if (base is DragRefreshRecyclerView) {
            base
        } else {
            null
        }
    }

    @JvmField
    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    /**
     * Scoped to the activity, so every search fragment in it shares one instance, including its
     * keyword and search params.
     */
    val searchViewModel: SearchStateViewModel by activityViewModels()


    val loadingView = lazy {
        LoadingView(theActivity, null)
    }

    private val _emptyView: View by lazy {
        EmptyView(theActivity)
    }

    /**
     * Only SearchTemplateFragment gets a white background on its state view.
     */
    private val _stateView: View by lazy {
        StateView(theActivity, null).apply {
            if (this@SearchBaseFragment is SearchTemplateFragment) {
                setBackgroundColor(Color.WHITE)
            }
        }
    }

    /**
     * 当前账户类型是否设计工作室
     */
    private val _isDesignerInternal: Boolean
        get() {
            // Read on each use so it follows the current account.
            return accountApi.user.isDesignerInternal
        }

    open fun getEmptyView(): View {
        return _emptyView
    }

    val keyword: String
        get() = getViewModel().keyword

    /**
     * 搜索结果统一返回
     */
    fun <T : Serializable>  handleResult(
        words: String,
        c: LoadResult<T>,
        trackResult: Boolean = true/*是否上报搜索结果*/) {

        if (c is LoadResult.Succeed) {
            hasResult = true
            // Only refreshed results are counted and tracked; loaded-more pages only set
            // hasResult.
            if (c.refresh) {
                needsRefresh = true
                if (trackResult) {
                    // The count defaults to the page size, but a "total" key in the extra JSON
                    // overrides it. For example, 20 items with extra {"total":135} reports 135.
                    var result = c.data.size
                    val extra = c.extra
                    if (!TextUtils.isEmpty(extra)) {
                        val obj = JSON.parseObject(extra!!)

                        if (obj.containsKey("total")) {
                            result = obj.getIntValue("total")
                        }
                    }

                    SearchEventHelper.trackSearchResult(words, result)
                }
            }
        } else if (c is LoadResult.Failed) {
            val error = c.exception
            // A failure is toasted only when it is a ClientError and the page is visible to the
            // user.
            if (isVisibleToUser && error is ClientError) {
                showToast(error.msg)
            }
        }

        // Recycler refresh views get the whole result bound, success or failure; any other view
        // just has its refresh finished.
        asRecyclerView(getRefreshView())?.also {
            AppUtils.bindPageResult(it, c)
        } ?: getRefreshView().finishRefresh()
    }

    fun getViewModel(): SearchStateViewModel {
        return searchViewModel
    }

    open fun getStateView(): View {
        return _stateView
    }

    @CallSuper
    open fun syncDesignerState(forceUpdate: Boolean) {
        val viewModel = getViewModel()
        val designer = _isDesignerInternal
        val state = viewModel.visible
        // The designer flag is read fresh from the account and written to visible only when it
        // differs from the current value.
        if (state.value != designer) {
            viewModel.setLiveValue(state, designer)
        }

    }

    fun syncSearchEventState() {
        SearchEventHelper.noResultRecommend = searchActive
    }


    /**
     * 可视状态下才立刻搜索
     */
    fun loadIfVisible(forSearch: Boolean) {
        // While hidden, the load is deferred by clearing needsRefresh, and onVisibilityChanged
        // picks it up later.
        if (!isVisibleToUser) {
            //非可见状态，等可见切换才搜索
            needsRefresh = false
            return
        }
        when {
            // With results already shown and no new search asked for, the list is refreshed in
            // place; otherwise the designer state is resynced with forceUpdate true.
            hasResult && !forSearch -> {
                getRefreshView().postRefresh(Mode.Start, true, false, false)
            }
            else -> {
                syncDesignerState(true)
            }
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The lazy loading view is first created here and attached only to recycler refresh views.
        asRecyclerView(getRefreshView())?.setLoadingView(loadingView.value)
    }

    override fun onLoginStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        super.onLoginStateChanged(loginChanged, vipChanged, coinChanged)
        /**
         * 登录状态变更，刷新搜索页
         */
        loadIfVisible(false)
    }

    override fun onPreload(context: Context, saved: Bundle?) {
        super.onPreload(context, saved)
        pendingFeatures(512)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        (getEmptyView() as? EmptyView)?.setEmptyStyle(EmptyStyle().apply {
            iconRes = R.mipmap.ic_empty_search
            text = getAppString(R.string.search_empty_prompt_common)
        })

        (getStateView() as? StateView)?.setNetworkState(SearchBaseRefreshClickListener(this))

        asRecyclerView(getRefreshView())?.also {
            it.setEmptyView(getEmptyView())
            it.setStateView(getStateView())
            it.setOnRefreshListener(SearchBaseDragListener(this))
            it.setOnLoadListener(SearchBaseLoadListener(this))
        }

        // Observed with the view lifecycle owner, so the observer is tied to the view rather than
        // to the fragment.
        getViewModel().searchParams.observe(viewLifecycleOwner, SearchBaseFragmentObserver(this))
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        /**搜索页可见 必须设置搜索业务状态**/
        if (visible) {
            syncSearchEventState()
        }

        // Runs the load deferred by loadIfVisible and chooses the same way, refreshing when
        // results exist and otherwise resyncing the designer state.
        if (visible && !needsRefresh) {
            when {
                hasResult -> {
                    getRefreshView().postRefresh(Mode.Start, true, false, false)
                }
                else -> {
                    syncDesignerState(true)
                }
            }
        }
    }
}
