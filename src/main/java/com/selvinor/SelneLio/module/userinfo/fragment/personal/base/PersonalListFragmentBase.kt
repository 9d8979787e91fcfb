package com.selvinor.SelneLio.module.userinfo.fragment.personal.base

import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.componentization.LazyApi
import app.common.core.module.api.discover.DiscoverIntroService
import com.prilanor.android.module.widget.EmptyStyle
import app.common.core.module.user.UserUtils
import widget.click.ClickGuard
import com.prilanor.android.view.recycler.OnItemClickListener
import app.feature.userinfo.personal.page.tab.state.load.LoadState
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.mainframe.fragment.MainMineFragment
import com.google.android.material.appbar.FixAppBarLayout
import com.prilanor.android.utils.ViewUtils
import java.io.Serializable
import kotlin.math.ceil
import kotlinx.coroutines.Job

abstract class PersonalListFragmentBase<ITEM : Serializable> : PersonalTabFragmentBase(), OnItemClickListener {
    companion object {
        const val DEFAULT_INDEX = 0
    }
    protected val viewModel: DiscoverIntroService by LazyApi(this, handler, DiscoverIntroService::class.java)
    protected lateinit var adapter: BaseListAdapter<ITEM, *>
    protected lateinit var emptyView: EmptyView
    protected lateinit var loadingView: LoadingView
    protected lateinit var stateView: StateView
    override var state: LoadState = LoadState.Hidden
        set(value) {
            field = value
            // Any state change invalidates loaded data until a refresh result arrives under
            // Success.
            dataLoaded = false
            // Entering Success hides a leftover empty view from a Block, Empty or logged-out state
            // before reloading.
            if (isAvailable && state is LoadState.Success
                && (contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).originView as RecyclerViewWrapper).isEmptyVisible()) {
                showEmptyView(false)
            }
            // ページが表示されていない場合は、表示されたときに状態を反映する
            if (isAvailable && state !is LoadState.Success || isVisibleToUser && state is LoadState.Success) {
                applyState2(value)
            } else {
                needsRender = true
            }
        }

    /**
     * 21 is seven full rows of the three-column grid used in scrollToItem.
     */
    protected val pageSize = 21
    protected var pageSid = ""

    protected var refreshing = false

    private var needsRender = false
    private var dataLoaded = false
    private val motionFilter = lazy {
        ClickGuard(1000L)
    }
    private var itemHeight = -1
    private var loadJob: Job? = null

    private val blockEmptyStyle = lazy {
        PersonalEmptyStyle()
    }
    private val logoutEmptyStyle = lazy {
        PersonalEmptyStyle().apply {
            prompt = getString(R.string.personal_empty_prompt_logout)
        }
    }

    override fun bindLayout(): Int {
        return R.layout.frag_personal_list_base
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        adapter = createAdapter()
        adapter.addOnItemClickListener(this)

        emptyView = EmptyView(context, null as AttributeSet?)
        loadingView = LoadingView(context, null)
        stateView = StateView(context, null)
        stateView.setNetworkState {
            (contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).originView as RecyclerViewWrapper).setLoadVisible(true)
            loadData(true)
        }
        contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).apply {
            setLoadingView(this@PersonalListFragmentBase.loadingView)
            setEmptyView(this@PersonalListFragmentBase.emptyView)
            setStateView(this@PersonalListFragmentBase.stateView)
            setOnRefreshListener { _, _ ->
                loadData(true)
            }
            setOnLoadListener { _ ->
                loadData(false)
            }
            setAdapter(this@PersonalListFragmentBase.adapter)
            (originView as RecyclerViewWrapper).setBackgroundColor(getAppColor(R.color.transparent))
            (originView as RecyclerViewWrapper).setScrollOptions(false, true, false)
        }
        stateView.setup()
        stateView.setEmotionVisible(false)
        emptyView.emptyStyle.iconVisible = true
        // The empty view sits 30 dp down on the main "mine" page and 50 dp down elsewhere.
        val emptyTopMargin = if (pageFragment.javaClass == MainMineFragment::class.java) ViewUtils.dp2px(30) else ViewUtils.dp2px(50)
        emptyView.setPadding(0, emptyTopMargin, 0, 0)
        loadingView.setPadding(0, ViewUtils.dp2px(50), 0, 0)
        stateView.setPadding(0, ViewUtils.dp2px(50), 0, 0)
        // The list stays hidden until a state is applied.
        contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).setVisibility(View.INVISIBLE)
    }

    /**
     * ユーザーに対して、データがすでに読み込まれています。
     */
    protected fun isDataLoaded() : Boolean {
        // True only after a refresh result arrived under Success for a valid user.
        return UserUtils.isValid(user) && state is LoadState.Success && dataLoaded
    }

    /**
     * UIページが表示されているかどうか
     */
    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible && needsRender) {
            applyState2(state)
        }
    }

    override fun refresh() {
        if (isAvailable && !adapter.isEmpty()) {
            val recyclerView = contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).originView as RecyclerViewWrapper
            // Falls back to an immediate jump when the smooth scroll cannot be started.
            if (!recyclerView.tryScrollTo(0, true)) {
                recyclerView.scrollToPosition(0)
            }
        }
    }

    protected fun scrollToItem(position:Int) {
        if (!isAvailable) {
            return
        }
        val itemCount = adapter.itemCount
        if(position < 0 || itemCount <= position || pageFragment.isAppBarCollapsed()) {
            return
        }
        // -1 means no item height has been measured yet, so the target row cannot be computed.
        if (itemHeight == -1) {
            return
        }
        val tabView = contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData)
        val itemHeight = itemHeight
        val columnNum = 3
        val divider = ViewUtils.dp2px(2)
        //　投稿数がページの高さより抑えきれず、スクロール必要かどうか
        val mIsNeedScroll : Boolean
        // For example, position 7 in 3 columns gives row = ceil(8 / 3) = 3, and with itemHeight
        // 300 and a 6 px divider wholeHeight = 918.
        val row = ceil((position + 1) / columnNum.toFloat()).toInt()
        val wholeHeight = (row * itemHeight + divider * row)
        val rect = Rect()
        tabView.getLocalVisibleRect(rect)
        val tabViewHeight = rect.height()
        // With a visible height of 800 and row 3, fixtureHeight = 782 and ceil(782 / 300) = 3,
        // which equals row, so no scroll; position 10 (row 4) gives lastRow 3, so it scrolls.
        if (wholeHeight > tabViewHeight) {
            val fixtureHeight = tabViewHeight - divider * row
            val isPostCountOverScreen = if (fixtureHeight > 0) {
                val lastRow = ceil(fixtureHeight / itemHeight.toFloat()).toInt()
                lastRow != row
            } else {
                true
            }
            mIsNeedScroll = isPostCountOverScreen
        } else {
            mIsNeedScroll = false
        }
        if(mIsNeedScroll) {
            val appBarLayoutView = pageFragment.contentView.findViewById<FixAppBarLayout>(R.id.appBarLayout)
            val behavior = appBarLayoutView.behavior
            val maxOffset = -appBarLayoutView.totalScrollRange
            // Fully collapse the app bar first so the list has the whole height to bring the item
            // to the top.
            if (behavior.topAndBottomOffset != maxOffset) {
                behavior.topAndBottomOffset = maxOffset
            }
            ((tabView.originView as RecyclerViewWrapper).layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position,0)
        }
    }

    protected fun clearItems() {
        if (!adapter.isEmpty()) {
            adapter.clear()
            contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).reset()
        }
    }
    protected fun applyState2(state: LoadState) {
        needsRender = false
        // Cancel the pending request so a result started under an earlier state does not land
        // after this change.
        loadJob?.cancel()

        var showEmpty = false
        when (state) {
            is LoadState.Success -> {
                // Checks the current field rather than the argument, so a replay only reloads if
                // Success still holds.
                if (isAvailable && this.state is LoadState.Success) {
                    contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).apply {
                        reset()
                        visibility = View.VISIBLE
                        if (this@PersonalListFragmentBase.adapter.isEmpty()) {
                            (originView as RecyclerViewWrapper).setLoadVisible(true)
                        }
                    }
                    loadData(refresh = true)
                }
            }

            is LoadState.Empty -> {
                showEmpty = true
                emptyView.setEmptyStyle(logoutEmptyStyle.value)
            }

            is LoadState.Hidden -> {
                clearItems()
                showEmpty = false
                contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).visibility = View.INVISIBLE
            }

            is LoadState.Block, is LoadState.Blocked -> {
                val prompt = if (state is LoadState.Block) {
                    getString(R.string.personal_page_block)
                } else {
                    getString(R.string.personal_page_blocked)
                }
                // One style object is shared by Block and Blocked, so its prompt is overwritten on
                // each switch.
                blockEmptyStyle.value.prompt = prompt
                emptyView.setEmptyStyle(blockEmptyStyle.value)
                showEmpty = true
            }
            else -> {
                showEmpty = false
            }
        }

        if (showEmpty) {
            clearItems()
            showEmptyView(true)
            contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).visibility = View.VISIBLE
        }
    }

    protected fun onDataLoaded(sid: String, data: List<ITEM>) {
        // Results arriving after the state has left Success are dropped.
        if (state !is LoadState.Success) {
            return
        }
        this.pageSid = sid
        // A refresh replaces the list and marks data as loaded; a load-more result appends.
        if (refreshing) {
            dataLoaded = true
            adapter.addItemsClear(data)
        } else {
            adapter.addItems(data)
        }

        emptyView.setEmptyStyle(createEmptyStyle())
        contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).apply {
            // An empty sid means there is no next page, so load-more is switched off until the
            // next refresh.
            if (sid.isEmpty()) {
                setEnableLoadMore(false)
                showNoMoreData()
            }
            setResultSize(this.pageSize)
            finishLoading()
        }

        showEmptyView(adapter.isEmpty())
    }

    protected fun onLoadComplete() {
        if (state !is LoadState.Success) {
            return
        }
        contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).apply {
            finishLoading()
            if (this@PersonalListFragmentBase.adapter.isEmpty()) {
                (originView as RecyclerViewWrapper).setStateVisible(true)
            }
        }
    }

    @CallSuper
    protected open fun onItemBound(item: ITEM, position: Int) {
        // Item height is not cached while the app bar is collapsed, and any earlier value is
        // dropped.
        if (pageFragment.isAppBarCollapsed()) {
            itemHeight = -1
            return
        }
        if (itemHeight == -1) {
            // Only the first measured holder sets the height; every cell in the grid is assumed to
            // share it.
            val itemViewRefreshed = adapter.findHolderByPosition(position)?.itemView;
            if (itemViewRefreshed != null) {
                itemHeight = itemViewRefreshed.measuredHeight
            }
        }
    }


    protected abstract fun requestData(refresh: Boolean): Job

    protected abstract fun createAdapter(): BaseListAdapter<ITEM, *>

    protected abstract fun createEmptyStyle(): EmptyStyle

    protected fun showEmptyView(visible: Boolean) {
        contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).apply {
            (originView as RecyclerViewWrapper).setEmptyVisible(visible)
        }
    }

    protected fun loadData(refresh: Boolean) {
        if (!isAvailable) {
            return
        }
        refreshing = refresh
        // A refresh restarts paging from an empty sid and re-enables load-more that the last page
        // turned off.
        if (refresh) {
            pageSid = ""
            contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).setEnableLoadMore(true)
        }
        loadJob = requestData(refresh)
        // Clears the reference once the request finishes or is cancelled.
        loadJob?.invokeOnCompletion { loadJob = null }
    }

    override fun onItemClick(sender: Any, position: Int) {
        val item = sender as Serializable
        // Only clicks that pass the 1000 ms guard reach onItemBound.
        if (motionFilter.value.check()) {
            onItemBound(item as ITEM, position)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class PersonalEmptyStyle : EmptyStyle() {
        init {
            buttonVisible = false
            iconVisible = true
            // The literal is a Long because it exceeds Int.MAX_VALUE; toInt gives the opaque ARGB
            // gray.
            textColor = 0xFF666666.toInt()
        }
    }
}
