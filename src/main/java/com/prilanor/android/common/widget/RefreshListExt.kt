package com.prilanor.android.common.widget

import com.prilanor.android.view.draglib.IAutoLoad
import com.prilanor.android.view.recycler.DragRefreshRecyclerView

/** The last page is in: the footer shows that everything is loaded. */
fun DragRefreshRecyclerView.showNoMoreData() = finishLoadFully()

/** One load-more has ended: the footer goes back to idle, unless everything is already loaded. */
fun DragRefreshRecyclerView.finishLoadMore() {
    if (IAutoLoad.LoadState.Fully != loadState) resetLoadState()
}

/** The gaps between items: horizontal and vertical, in px (the list's two divider decorations). */
fun com.prilanor.android.view.recycler.RecyclerViewWrapper.setItemSpacing(horizontal: Int, vertical: Int) {
    horizontalSpacing = horizontal
    verticalSpacing = vertical
    (horizontalDecoration as? app.recycler.adapter.DividerDecoration)?.spacing = horizontal
    (verticalDecoration as? app.recycler.adapter.DividerDecoration)?.spacing = vertical
    invalidateItemDecorations()
}

/** The ViewComponent a list adapter was made for. */
val com.prilanor.android.view.recycler.BaseListAdapter<*, *>.component: com.prilanor.android.app.core.ViewComponent
    get() = host as com.prilanor.android.app.core.ViewComponent

/** The index of a holder's item in its adapter's data. */
val app.recycler.adapter.ItemHolder<*>.dataPosition: Int
    get() = itemPosition

/**
 * A page came in: a refresh replaces the list, a load-more appends to it. An empty next cursor
 * (or an empty page) means the last page is in; otherwise the page size decides.
 */
fun <T> DragRefreshRecyclerView.onLoaded(isRefresh: Boolean, nextId: String?, list: List<T>) {
    @Suppress("UNCHECKED_CAST")
    val listAdapter = originView.dataAdapter as? app.recycler.adapter.BaseItemAdapter<T, *>
    if (isRefresh) listAdapter?.replaceItems(list) else listAdapter?.appendItems(list)
    if (isRefresh) finishRefresh() else finishLoadMore()
    if (nextId.isNullOrEmpty() || list.isEmpty()) finishLoadFully() else setResultSize(list.size)
}

/** A page failed: the footer shows the failure and a refresh in progress ends. */
fun DragRefreshRecyclerView.onLoadFailed() {
    loadState = IAutoLoad.LoadState.Failed
    finishRefresh()
}

/** A grid of spanCount columns, in the list's own orientation (flags: unused, callers pass 0 or 1). */
fun com.prilanor.android.view.recycler.RecyclerViewWrapper.setGridLayout(spanCount: Int, flags: Int) {
    this.spanCount = spanCount
    layoutType = 1
    setupLayoutManager()
}
