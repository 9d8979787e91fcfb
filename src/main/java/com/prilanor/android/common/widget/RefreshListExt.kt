package com.prilanor.android.common.widget

import com.prilanor.android.view.draglib.IAutoLoad
import com.prilanor.android.view.recycler.DragRefreshRecyclerView

/** The last page is in: the footer shows that everything is loaded. */
fun DragRefreshRecyclerView.showNoMoreData() = finishLoadFully()

/** One load-more has ended: the footer goes back to idle, unless everything is already loaded. */
fun DragRefreshRecyclerView.finishLoadMore() {
    if (IAutoLoad.LoadState.Fully != loadState) resetLoadState()
}
