/*
 * Shows hot search keywords as a tag list. When the view is set up, a click listener goes on the
 * tag view. A coroutine-backed LiveData then runs loadHotKeywordBlock with the entrance taken from
 * the activity-scoped search state, and SearchHotTagObserver receives whatever it emits.
 */
package com.selvinor.SelneLio.module.search.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.liveData
import com.prilanor.android.module.base.LocalFragmentBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.common.widget.tag.DpTagListView
import app.search.fragment.SearchHotTagClickListener
import app.search.fragment.SearchHotTagObserver
import app.search.viewmodel.SearchHotViewModel
import app.search.viewmodel.SearchStateViewModel
import com.selvinor.SelneLio.module.search.viewmodel.loadHotKeywordBlock

class SearchHotFragment : LocalFragmentBase() {

    val hotViewModel: SearchHotViewModel by viewModels()

    val activityViewModel: SearchStateViewModel by activityViewModels()

    override fun bindLayout(): Int = R.layout.frag_search_hot

    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        pendingFeatures(512)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        this.view?.findViewById<DpTagListView>(R.id.tagView)!!
            .setOnTagClickListener(SearchHotTagClickListener(this))
        // Both values are read once here, so the load uses the entrance as it stood when the view
        // was created and does not see later changes.
        val hotViewModel = hotViewModel
        val entrance = activityViewModel.entrance
        // The block starts only once the LiveData has an active observer, and observing with
        // viewLifecycleOwner ties that to the view. The `this` passed in is the LiveDataScope,
        // which the loader can emit into.
        liveData { hotViewModel.loadHotKeywordBlock(entrance, this) }
            .observe(viewLifecycleOwner, SearchHotTagObserver(this))
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}
