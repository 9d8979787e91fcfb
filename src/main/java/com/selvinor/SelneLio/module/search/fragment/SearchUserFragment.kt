/*
 * Shows user results for the base fragment's keyword in a pull-to-refresh list. Setup attaches a
 * SearchUserAdapter to rvUser and routes the view model's result to a SearchUserObserver built
 * with this fragment. Each sync from the base class asks the view model for users, with refresh
 * set only when the sync is an initiative one.
 */
package com.selvinor.SelneLio.module.search.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.search.fragment.SearchUserObserver
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.draglib.DragToRefreshBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.search.adapter.SearchUserAdapter
import com.selvinor.SelneLio.module.search.viewmodel.SearchUserViewModel

class SearchUserFragment : SearchBaseFragment() {
    private lateinit var adapter: SearchUserAdapter
    private val viewModel by viewModels<SearchUserViewModel>({ this })

    /**
     * requireView throws if no view exists yet, so the base class may call this only after the
     * layout has been inflated.
     */
    override fun getRefreshView(): DragToRefreshBase<*> {
        return requireView().findViewById(R.id.rvUser)
    }

    override fun syncDesignerState(initiative: Boolean) {
        super.syncDesignerState(initiative)
        if (initiative) {
            viewModel.loadUser(refresh = true, keyword = keyword)
            return
        }
        viewModel.loadUser(refresh = false, keyword = keyword)
    }

    override fun bindLayout() = R.layout.frag_search_user

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        adapter = SearchUserAdapter(this)

        requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvUser).apply {
            setAdapter(adapter)
        }
        // The observer is tied to viewLifecycleOwner, so a destroyed view gets no further results.
        viewModel.result.observe(viewLifecycleOwner, SearchUserObserver(this))
    }

    companion object {
        const val defaultType = 0
    }
}
