/*
 * Base for a tab on a personal page that shows a paged list inside a drag-to-refresh recycler,
 * driven by a load state that the page pushes in. Setting loadState either renders that state at
 * once through applyState2 or defers it with needsRender until the tab becomes visible. A Success
 * state starts a refresh through loadData, which keeps the subclass's request Job so that the next
 * rendered state can cancel it. Subclasses report results through onDataLoaded or onLoadComplete,
 * and both ignore results once the state has left Success.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal.base

import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.componentization.LazyApi
import app.net.api.TimelineApi
import com.prilanor.android.module.widget.EmptyStyle
import shared.base.app.kit.user.UserUtils
import app.gesture.ClickThrottle
import com.prilanor.android.view.recycler.OnItemClickListener
import app.main.ui.module.userinfo.fragment.personal.tab.TabState as LoadState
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

abstract class PersonalListFragmentBase<ITEM : Serializable> : PersonalTabFragmentBase(), OnItemClickListener<ITEM> {
    companion object {
        const val DEFAULT_INDEX = 0
    }
    protected val viewModel: TimelineApi by LazyApi(this, handler, TimelineApi::class.java)
    lateinit var adapter: BaseListAdapter<ITEM, *>
    protected lateinit var emptyView: EmptyView
    protected lateinit var loadingView: LoadingView
    protected lateinit var stateView: StateView
    /**
     * Every assignment resets dataLoaded, so isDataLoaded turns false until the next refresh
     * result arrives.
     */
    var loadState: LoadState = LoadState.Hidden
        set(value) {
            field = value
            dataLoaded = false
            if (isAvailable && loadState is LoadState.Success
                && (requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvData).originView as RecyclerViewWrapper).getEmptyView()?.visibility == View.VISIBLE) {
                showEmptyView(false)
            }
            // ページが表示されていない場合は、表示されたときに状態を反映する
            if (isAvailable && loadState !is LoadState.Success || isVisibleToUser && loadState is LoadState.Success) {
                applyState2(value)
            } else {
                needsRender = true
            }
        }

    /** The page sets a state on all its tabs; for a list tab it is the load state. */
    override fun getTabState(): LoadState = loadState

    override fun applyState(state: LoadState) {
        loadState = state
    }

    /**
     * Passed to the recycler as the result size after every onDataLoaded.
     */
    protected val pageSize = 21
    /**
     * Paging cursor. loadData clears it on refresh and onDataLoaded overwrites it; an empty sid
     * there ends load-more.
     */
    protected var pageSid = ""

    protected var refreshing = false

    /**
     * True while a state has been assigned but not yet rendered; applyState2 clears it.
     */
    private var needsRender = false
    /**
     * Set only when a refresh result lands in onDataLoaded; load-more results leave it unchanged.
     */
    private var dataLoaded = false
    private val motionFilter = lazy {
        ClickThrottle(1000L)
    }
    /**
     * -1 means the item height is unknown, and scrollToItem does nothing while it stays -1.
     */
    private var itemHeight = -1
    private var loadJob: Job? = null

    /**
     * Shared by Block and Blocked; applyState2 overwrites its prompt each time before applying it.
     */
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

    /**
     * Pull-to-refresh and the state view's retry both call loadData(true), and load-more calls
     * loadData(false). The recycler starts INVISIBLE until applyState2 shows it.
     */
    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        adapter = createAdapter()
        adapter.addOnItemClickListener(this)

        emptyView = EmptyView(requireContext(), null as AttributeSet?)
        loadingView = LoadingView(requireContext(), null)
        stateView = StateView(requireContext(), null)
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
        }
        stateView.setup()
        stateView.setEmotionVisible(false)
        emptyView.emptyStyle.isShowImage = true
        // The empty view sits 30dp from the top when the page is MainMineFragment and 50dp
        // otherwise.
        val emptyTopMargin = if (pageFragment.javaClass == MainMineFragment::class.java) ViewUtils.dp2px(30) else ViewUtils.dp2px(50)
        emptyView.setPadding(0, emptyTopMargin, 0, 0)
        loadingView.setPadding(0, ViewUtils.dp2px(50), 0, 0)
        stateView.setPadding(0, ViewUtils.dp2px(50), 0, 0)
        contentView.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).setVisibility(View.INVISIBLE)
    }

    /**
     * ユーザーに対して、データがすでに読み込まれています。
     */
    protected fun isDataLoaded() : Boolean {
        return UserUtils.isValid(user) && loadState is LoadState.Success && dataLoaded
    }

    /**
     * UIページが表示されているかどうか
     */
    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Only a deferred state is replayed, so becoming visible again does not reload data that
        // was already rendered.
        if (visible && needsRender) {
            applyState2(loadState)
        }
    }

    /**
     * Only scrolls back to the top; it does not request new data.
     */
    override fun refreshData() {
        if (isAvailable && !adapter.isEmpty()) {
            val recyclerView = requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvData).originView as RecyclerViewWrapper
            recyclerView.smoothScrollToPosition(0)
        }
    }

    fun scrollToItem(position:Int) {
        if (!isAvailable) {
            return
        }
        val itemCount = adapter.itemCount
        // Skipped when the app bar is already collapsed, because onItemBound keeps no height in
        // that case.
        if(position < 0 || itemCount <= position || pageFragment.isAppBarCollapsed()) {
            return
        }
        if (itemHeight == -1) {
            return
        }
        val tabView = requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvData)
        val itemHeight = itemHeight
        // The arithmetic below assumes a three-column grid with a 2dp divider per row.
        val columnNum = 3
        val divider = ViewUtils.dp2px(2)
        //　投稿数がページの高さより抑えきれず、スクロール必要かどうか
        val mIsNeedScroll : Boolean
        // Worked example with position 7, itemHeight 300 and a 6px divider: row = ceil(8/3) = 3
        // and wholeHeight = 900 + 18 = 918.
        val row = ceil((position + 1) / columnNum.toFloat()).toInt()
        val wholeHeight = (row * itemHeight + divider * row)
        val rect = Rect()
        tabView.getLocalVisibleRect(rect)
        val tabViewHeight = rect.height()
        if (wholeHeight > tabViewHeight) {
            // Continuing the example, a 700px visible height gives fixtureHeight 682 and lastRow
            // ceil(682/300) = 3, which equals row, so there is no scroll. A 500px height gives
            // 482, then lastRow 2, so the view scrolls.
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
            val appBarLayoutView = pageFragment.requireView().findViewById<FixAppBarLayout>(R.id.appBarLayout)
            val behavior = appBarLayoutView.behavior
            // Setting the offset to the negative total scroll range fully collapses the app bar
            // before the item is moved to the top.
            val maxOffset = -appBarLayoutView.totalScrollRange
            if (behavior.topAndBottomOffset != maxOffset) {
                behavior.topAndBottomOffset = maxOffset
            }
            ((tabView.originView as RecyclerViewWrapper).layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position,0)
        }
    }

    protected fun clearItems() {
        if (!adapter.isEmpty()) {
            adapter.clear()
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvData).resetStartState()
        }
    }
    /**
     * Cancelling first stops a request from an earlier state from continuing under the new one.
     */
    protected fun applyState2(state: LoadState) {
        needsRender = false
        loadJob?.cancel()

        var showEmpty = false
        when (state) {
            is LoadState.Success -> {
                // The check against this.loadState matters when a deferred Success is replayed: if
                // the state has since changed, nothing loads.
                if (isAvailable && this.loadState is LoadState.Success) {
                    requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvData).apply {
                        resetStartState()
                        visibility = View.VISIBLE
                        // With no items yet, the loading indicator is shown until the first result
                        // arrives.
                        if (this@PersonalListFragmentBase.adapter.isEmpty()) {
                            (originView as RecyclerViewWrapper).setLoadVisible(true)
                        }
                    }
                    loadData(refresh = true)
                }
            }

            is LoadState.Empty -> {
                showEmpty = true
                // Empty shows the logout prompt style.
                emptyView.setEmptyStyle(logoutEmptyStyle.value)
            }

            is LoadState.Hidden -> {
                clearItems()
                showEmpty = false
                requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvData).visibility = View.INVISIBLE
            }

            is LoadState.Block, is LoadState.Blocked -> {
                val prompt = if (state is LoadState.Block) {
                    getString(R.string.personal_page_block)
                } else {
                    getString(R.string.personal_page_blocked)
                }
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
            // The empty view lives inside the recycler, so the recycler must be visible for it to
            // show.
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvData).visibility = View.VISIBLE
        }
    }

    /**
     * A refresh replaces all items and marks the data loaded, while a load-more appends. A result
     * is dropped if the state is no longer Success.
     */
    protected fun onDataLoaded(sid: String, data: List<ITEM>) {
        if (loadState !is LoadState.Success) {
            return
        }
        this.pageSid = sid
        if (refreshing) {
            dataLoaded = true
            adapter.addItemsClear(data)
        } else {
            adapter.addAll(data)
        }

        // Switches to the subclass's style, so an empty result no longer shows the logout or block
        // prompt.
        emptyView.setEmptyStyle(createEmptyStyle())
        requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvData).apply {
            // An empty sid means the last page, so load-more is turned off and the no-more footer
            // is shown.
            if (sid.isEmpty()) {
                setLoadMoreEnable(false)
                showNoMore()
            }
            setResultSize(this.pageSize)
            completeLoad()
        }

        showEmptyView(adapter.isEmpty())
    }

    /**
     * Ends loading without adding items. If the list is still empty, the state view appears, and
     * its retry calls loadData(true).
     */
    protected fun onLoadComplete() {
        if (loadState !is LoadState.Success) {
            return
        }
        requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvData).apply {
            completeLoad()
            if (this@PersonalListFragmentBase.adapter.isEmpty()) {
                (originView as RecyclerViewWrapper).setStateVisible(true)
            }
        }
    }

    @CallSuper
    protected open fun onItemBound(item: ITEM, position: Int) {
        // While the app bar is collapsed, the cached height is discarded so that scrollToItem
        // stays inactive.
        if (pageFragment.isAppBarCollapsed()) {
            itemHeight = -1
            return
        }
        // The height is measured once, from the holder currently bound at this position, and then
        // kept until a collapse resets it.
        if (itemHeight == -1) {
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
        requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvData).apply {
            (originView as RecyclerViewWrapper).setEmptyVisible(visible)
        }
    }

    /**
     * Nothing happens once the view is gone. A refresh clears the cursor and re-enables load-more
     * before the subclass builds its request.
     */
    protected fun loadData(refresh: Boolean) {
        if (!isAvailable) {
            return
        }
        // onDataLoaded reads this flag to choose between replacing the items and appending to
        // them.
        refreshing = refresh
        if (refresh) {
            pageSid = ""
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvData).setLoadMoreEnable(true)
        }
        val job = requestData(refresh)
        loadJob = job
        // Clears the reference once the request finishes or is cancelled, unless a newer request replaced it.
        job.invokeOnCompletion { if (loadJob === job) loadJob = null }
    }

    override fun onItemClick(sender: ITEM, position: Int) {
        val item = sender as Serializable
        // The 1000 ms throttle is built on the first click, and only clicks it lets through reach
        // onItemBound.
        if (motionFilter.value.checkInterval()) {
            onItemBound(item as ITEM, position)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Used for the block and logout prompts: the action button is hidden and the image is shown.
     */
    class PersonalEmptyStyle : EmptyStyle() {
        init {
            actionVisible = false
            isShowImage = true
        }
    }
}
