/*
 * Shows topic results for the base fragment's keyword in a pull-to-refresh list. Setup attaches a
 * SearchTopicAdapter to rvTopic and hands the view model's result to a SearchTopicObserver built
 * with this fragment. syncDesignerState then asks the view model for topics, and results reach the
 * screen only through that observer.
 */
package com.selvinor.SelneLio.module.search.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.lifecycle.Defaults
import app.search.fragment.SearchTopicObserver
import com.prilanor.android.jetpack.mvvm.MVVMCompatDelegate
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.draglib.DragToRefreshBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.search.adapter.SearchTopicAdapter
import com.selvinor.SelneLio.module.search.viewmodel.SearchTopicViewModel

class SearchTopicFragment : SearchBaseFragment() {

    private lateinit var adapter: SearchTopicAdapter

    /**
     * The owner producer returns this fragment, so the loaded state is kept per fragment instance,
     * not per activity, and outlives any one view.
     */
    private val viewModel by viewModels<SearchTopicViewModel>({ this })

    override fun getRefreshView(): DragToRefreshBase<*> {
        return requireView().findViewById(R.id.rvTopic)
    }

    override fun syncDesignerState(initiative: Boolean) {
        super.syncDesignerState(initiative)
        // A true initiative asks for a fresh load with refresh set, while any other sync passes
        // refresh false with the same keyword.
        if (initiative) {
            viewModel.loadTopic(refresh = true, keyword = keyword)
            return
        }
        viewModel.loadTopic(refresh = false, keyword = keyword)
    }

    override fun bindLayout() = R.layout.frag_search_topic

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        Defaults.INITIAL_VALUE
        MVVMCompatDelegate(this)
        adapter = SearchTopicAdapter(this)

        requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvTopic).apply {
            setAdapter(adapter)
        }


        // Bound to the view lifecycle, so results stop arriving once the view is destroyed, and a
        // new observer is added on the next setup.
        viewModel.result.observe(viewLifecycleOwner, SearchTopicObserver(this))
    }

    companion object {

        const val defaultType = 0
    }
}
