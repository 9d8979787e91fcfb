/*
 * Observes combined search results and redraws the combined tab. It hides each section whose list
 * is empty, loads the four adapters, and logs the search if one is active. It then lays out either
 * the empty state or the filled sections, and ends the pull-refresh. Subjects feed topicLayout and
 * topicAdapter, while topics feed templateLayout and templateAdapter. fragment.view must exist
 * when a result arrives, because each lookup ends in !! or a cast that throws on null.
 */
package app.search.fragment

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.prilanor.android.module.widget.refresh.DpDragRefreshNestedScrollView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSearchCombine
import com.selvinor.SelneLio.module.search.fragment.SearchCombineFragment
import com.selvinor.SelneLio.track.SearchEventHelper
import app.ui.pullrefresh.LayoutHeaderRunnable
import app.ui.pullrefresh.LayoutPendingFooterRunnable

class CombineResultObserver(private val fragment: SearchCombineFragment) : Observer<MSearchCombine> {

    override fun onChanged(result: MSearchCombine) {
        fragment.view?.findViewById<View>(R.id.topicLayout)!!.isGone = result.subjects.isEmpty()
        fragment.view?.findViewById<View>(R.id.userLayout)!!.isGone = result.users.isEmpty()
        fragment.view?.findViewById<View>(R.id.videoLayout)!!.isGone = result.videos.isEmpty()
        fragment.view?.findViewById<View>(R.id.templateLayout)!!.isGone = result.topics.isEmpty()
        fragment.templateAdapter.replaceAll(result.topics)
        fragment.userAdapter.replaceAll(result.users)
        fragment.videoAdapter.replaceAll(result.videos)
        fragment.topicAdapter.replaceAll(result.subjects)
        val total = result.total
        // Tracked only when searchActive is true, so other deliveries aren't counted as searches.
        if (fragment.searchActive) {
            SearchEventHelper.trackSearchResult("综合", total)
        }
        // This runs after the replaceAll calls, so it checks the result just delivered and not the
        // previous one.
        if (fragment.areAllAdaptersEmpty()) {
            val view = (fragment.view?.findViewById<View>(R.id.refreshView) as DpDragRefreshNestedScrollView).scrollView
            view?.post(LayoutHeaderRunnable(view))
        } else {
            // 自下而上遍历可见的分区，最下面的可见分区不显示分隔线
            var visible = false
            for (i in fragment.searchBarHelper.parent.childCount - 1 downTo 0) {
                val child = fragment.searchBarHelper.parent.getChildAt(i)
                if (child.isVisible) {
                    fragment.searchBarHelper.dividers[child]?.isGone = !visible
                    if (!visible) {
                        visible = true
                    }
                }
            }
            fragment.searchBarHelper.adjustHeight(fragment.requireView().findViewById<RecyclerViewWrapper>(R.id.rvVideo), fragment.videoAdapter)
            fragment.searchBarHelper.adjustHeight(fragment.requireView().findViewById<RecyclerViewWrapper>(R.id.rvTemplate), fragment.templateAdapter)
            val view = (fragment.view?.findViewById<View>(R.id.refreshView) as DpDragRefreshNestedScrollView).scrollView
            view?.post(LayoutPendingFooterRunnable(view))
        }
        // These flags are set and the refresh is finished in both branches, after the layout
        // runnables are posted.
        fragment.hasResult = true
        fragment.needsRefresh = true
        fragment.getRefreshView().finishRefresh()
    }
}
