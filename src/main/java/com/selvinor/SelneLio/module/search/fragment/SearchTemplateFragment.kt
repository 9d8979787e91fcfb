/*
 * Lists template search results in a drag-to-refresh recycler view. When the search state syncs,
 * syncDesignerState asks SearchTemplateViewModel to load templates for the current keyword,
 * marking whether this is the initial load. onSetupView inflates an empty-state header, attaches
 * an RvTplAdapter whose clicks go to SearchTemplateForwarder, pads the list, and hooks up exposure
 * tracking. It also observes the view model's empty state and result with the view lifecycle.
 */
package com.selvinor.SelneLio.module.search.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.jetpack.mvvm.MVVMCompatDelegate
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.draglib.DragToRefreshBase
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.adapter.RvTplAdapter
import com.selvinor.SelneLio.module.search.viewmodel.SearchTemplateViewModel
import com.selvinor.SelneLio.service.VideoDetailService
import com.selvinor.SelneLio.track.SearchEventHelper
import kotlin.jvm.Transient
import app.search.fragment.SearchTemplateForwarder
import app.search.fragment.SearchTemplateVisibilityObserver
import app.search.fragment.TemplateResultObserver
import app.util.AppUtils

class SearchTemplateFragment : SearchBaseFragment() {

    @AutoWired
    @Transient
    var videoDetailAPI: VideoDetailAPI = VideoDetailService

    lateinit var emptyHeaderView: View

    lateinit var templateAdapter: RvTplAdapter

    val templateViewModel: SearchTemplateViewModel by viewModels()

    /**
     * The non-null assertion means this throws if it is called while the fragment has no view.
     */
    override fun getRefreshView(): DragToRefreshBase<*> =
        view?.findViewById<DragToRefreshBase<*>>(R.id.rvTemplate)!!

    override fun syncDesignerState(isInitial: Boolean) {
        super.syncDesignerState(isInitial)
        // Both branches pass isInitial straight through, so true asks for an initial load and
        // false for a follow-up load of the same keyword.
        if (isInitial) {
            templateViewModel.loadTemplate(true, keyword)
        } else {
            templateViewModel.loadTemplate(false, keyword)
        }
    }

    override fun bindLayout(): Int = R.layout.frag_search_template

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        MVVMCompatDelegate(this)
        // With a null parent, the root's layout params from the XML are not applied when the
        // header is inflated.
        emptyHeaderView = layoutInflater.inflate(R.layout.layout_search_empty_header, null
        )
        emptyHeaderView.findViewById<TextView>(R.id.tvPrompt)
            .setText(getString(R.string.search_topic_empty_prompt))
        @Suppress("SuspiciousIndentation")
        val wrapper = this.view?.findViewById<DpDragRefreshRecyclerView>(R.id.rvTemplate)!!
            .originView as RecyclerViewWrapper
        templateAdapter = RvTplAdapter(this,
            wrapper).also { adapter ->
            adapter.itemClickListener = SearchTemplateForwarder(this)

        }
        this.view?.findViewById<DragRefreshRecyclerView>(R.id.rvTemplate)!!.also {

            it.setAdapter(templateAdapter)
        }
        (this.view?.findViewById<DpDragRefreshRecyclerView>(R.id.rvTemplate)!!
            .originView as RecyclerViewWrapper).setPadding(AppUtils.dpToPx(7), 0, AppUtils.dpToPx(7), 0)
        // The value returned by attachExposureTracking is kept in the inherited loader property.
        loader = SearchEventHelper.attachExposureTracking(
            component,
            (this.view?.findViewById<DpDragRefreshRecyclerView>(R.id.rvTemplate)!!
                .originView as RecyclerViewWrapper),
            false
        )


        // The visibility observer gets the inner list together with the fragment, so it can act on
        // the list when the empty state changes.
        templateViewModel.emptyState.observe(
            viewLifecycleOwner, SearchTemplateVisibilityObserver(
                (this.view?.findViewById<DpDragRefreshRecyclerView>(R.id.rvTemplate)!!
                    .originView as RecyclerViewWrapper), this)
        )
        templateViewModel.result.observe(viewLifecycleOwner,
            TemplateResultObserver(this))
    }

    companion object {
        const val DEFAULT_PAGE: Int = 0
    }
}
