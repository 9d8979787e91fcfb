package com.prilanor.android.module.group.view.pager.group_work.pager

import android.view.View
import app.view.drag.ReleaseListener
import app.view.drag.ViewRefreshCallback
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import scroll.ScrollTopChecker
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.model.MSquareVideo

/** A tapped video of the list, with its position. */
class ItemClickWrapper(private val action: (MSquareVideo?, Int) -> Unit) : OnItemClickListener<MSquareVideo> {
    override fun onItemClick(item: MSquareVideo?, position: Int) {
        action(item, position)
    }
}

/** Pulling the list down loads it again from its first page. */
class RefreshListener(private val pager: GroupWorkPerformancePager) : ReleaseListener<RecyclerViewWrapper> {
    override fun onDragReleased(view: RecyclerViewWrapper, mode: Mode) {
        pager.presenter.loadData()
    }
}

/** The end of the list loads its next page. */
class LoadListener(private val pager: GroupWorkPerformancePager) : ViewRefreshCallback<RecyclerViewWrapper> {
    override fun onRefresh(originView: RecyclerViewWrapper) {
        pager.presenter.loadPerformance(false)
    }
}

/** The retry of the list's error state: shows the loading state and loads the first page again. */
class NetworkStateListener(
    private val listView: DpDragRefreshRecyclerView,
    private val pager: GroupWorkPerformancePager
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listView.showLoadingIfIdle()
        pager.presenter.loadData()
    }
}

/** The title bar's more button opens the work's menu. */
class MoreMenuClickListener(private val pager: GroupWorkPerformancePager) : View.OnClickListener {
    override fun onClick(v: View?) {
        pager.showMoreMenuDialog()
    }
}

/** Gives the scrollable head the list it scrolls into. */
class ScrollHelperCallback(private val pager: GroupWorkPerformancePager) : ScrollTopChecker.ContentViewProvider {
    override fun getContentView(): View? =
        pager.view?.findViewById<DpDragRefreshRecyclerView>(com.prilanor.android.module.R.id.scrollable_pager)?.originView
}
