/*
 * Shows saved search keywords as tags and reacts to taps on them. The fragment's own
 * SearchTagViewModel holds the tags, while the activity-wide SearchStateViewModel supplies
 * searchParams. The tag click listener and both observers are helper classes that receive this
 * fragment.
 */
package com.selvinor.SelneLio.module.search.fragment

import app.search.fragment.*
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.prilanor.android.module.base.LocalFragmentBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.common.widget.tag.DpTagListView
import app.search.viewmodel.SearchStateViewModel
import app.search.viewmodel.SearchTagViewModel

class SearchHistoryFragment: LocalFragmentBase() {

    val historyViewModel by viewModels<SearchTagViewModel>()
    /**
     * activityViewModels shares one instance with other fragments of the same activity.
     */
    val sharedViewModel by activityViewModels<SearchStateViewModel>()

    override fun onPreload(context: Context, dataOfNecessity: Bundle?) {
        super.onPreload(context, dataOfNecessity)
        pendingFeatures(512)
    }

    override fun bindLayout(): Int {
        return R.layout.frag_search_history
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        (this.view?.findViewById<View>(R.id.tagView) as DpTagListView)
            .setOnTagClickListener(SearchHistoryTagClickListener(this))

        sharedViewModel.searchParams
            .observe(viewLifecycleOwner, SearchHistoryObserver(this))
        historyViewModel.tags
            .observe(viewLifecycleOwner, SearchHistoryTagObserver(this))

        // Started last, once both observers are registered.
        historyViewModel.loadKeywordTags()
    }

    companion object {
        internal const val DEFAULT_POSITION = 0
    }
}
