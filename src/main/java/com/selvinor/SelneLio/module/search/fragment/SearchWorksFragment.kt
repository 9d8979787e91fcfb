/*
 * Shows works results for the base fragment's keyword in a pull-to-refresh list. Setup builds an
 * RvTplAdapter around the list's inner RecyclerViewWrapper, sends item clicks to
 * SearchWorksForwarder and pads the inner list horizontally. syncDesignerState asks the view model
 * for works, and SearchWorksObserver, given this fragment, receives the result. The public
 * adapter, view model and API field are open to those helper classes.
 */
package com.selvinor.SelneLio.module.search.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.lifecycle.Defaults
import app.search.fragment.SearchWorksForwarder
import app.search.fragment.SearchWorksObserver
import app.util.AppUtils
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.jetpack.mvvm.MVVMCompatDelegate
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.draglib.DragToRefreshBase
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.adapter.RvTplAdapter
import com.selvinor.SelneLio.module.search.viewmodel.SearchWorksViewModel
import com.selvinor.SelneLio.service.VideoDetailService
import kotlin.jvm.Transient

class SearchWorksFragment : SearchBaseFragment() {

    lateinit var adapter: RvTplAdapter

    @JvmField @AutoWired @Transient
    var videoDetailApi: VideoDetailAPI = VideoDetailService

    val worksViewModel by viewModels<SearchWorksViewModel>({ this })

    override fun getRefreshView(): DragToRefreshBase<*> {
        return requireView().findViewById(R.id.rvTemplate)
    }

    override fun syncDesignerState(initiative: Boolean) {
        super.syncDesignerState(initiative)
        // An initiative sync reloads with refresh true, while any other sync passes refresh false
        // with the same keyword.
        if (initiative) {
            worksViewModel.loadWorks(refresh = true, keyword = keyword)
            return
        }
        worksViewModel.loadWorks(refresh = false, keyword = keyword)
    }

    override fun bindLayout() = R.layout.frag_search_template

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        Defaults.INITIAL_VALUE
        MVVMCompatDelegate(this)

        // The cast assumes the refresh view's inner view is a RecyclerViewWrapper and throws
        // ClassCastException for any other type.
        adapter = RvTplAdapter(this, requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvTemplate).originView as RecyclerViewWrapper)
        adapter.itemClickListener = SearchWorksForwarder(this)

        // The padding goes on the inner view rather than the refresh wrapper: 7 dp on the left and
        // right, none on the top or bottom.
        requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvTemplate).apply {
            setAdapter(adapter)
        }.originView.setPadding(
            AppUtils.dpToPx(7),
            0,
            AppUtils.dpToPx(7),
            0
        )
        worksViewModel.result.observe(viewLifecycleOwner, SearchWorksObserver(this))
    }

    companion object {
        const val defaultType = 0
    }
}
