/*
 * Shows combined search results in four sections (topics, users, videos and templates), each in
 * its own RecyclerViewWrapper inside a pull-to-refresh scroll view. onSetupView wires the refresh
 * view's loading, empty and state views, builds the adapters, attaches click and exposure
 * tracking, and observes the view model's result, loading and error LiveData through helper
 * observer classes. syncDesignerState starts a load through loadCombineResult, with a search type
 * chosen from the entrance. The adapters are lateinit, so areAllAdaptersEmpty throws if it runs
 * before onSetupView assigns them.
 */
package com.selvinor.SelneLio.module.search.fragment

import app.search.fragment.*
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import butterknife.OnClick
import app.util.dpToPx as dp2px
import app.util.AppUtils
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.jetpack.mvvm.MVVMCompatDelegate
import com.prilanor.android.module.api.VideoDetailAPI
import app.scroll.ExposureListener
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshNestedScrollView
import com.prilanor.android.view.draglib.DragToRefreshBase
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.adapter.RvTplAdapter
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.search.adapter.SearchTopicAdapter
import com.selvinor.SelneLio.module.search.adapter.SearchUserAdapter
import com.selvinor.SelneLio.module.search.constant.SearchItem
import app.topic.layout.TopicGridLayouter
import app.search.viewmodel.SearchViewModel as SearchCombineViewModel
import com.selvinor.SelneLio.module.search.viewmodel.loadCombineResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.SearchEventHelper
import com.selvinor.SelneLio.track.SearchEventHelperTrackVPosts1
import com.selvinor.SelneLio.track.SearchEventHelperTrackVPosts2
import com.prilanor.android.module.track.EventExposure
import com.prilanor.android.app.core.ViewComponent
import app.recycler.adapter.BaseItemAdapter
import app.scroll.PairListenerAdapter
import com.selvinor.SelneLio.track.TplDetailEntrance

class SearchCombineFragment : SearchBaseFragment() {

    /**
     * Scoped to this fragment by viewModels(). It is separate from the inherited searchViewModel,
     * which supplies the entrance and the selected searchItem.
     */
    private val viewModel: SearchCombineViewModel by viewModels()

    /**
     * These five lateinit fields are assigned only in onSetupView.
     */
    lateinit var searchBarHelper: TopicGridLayouter
    lateinit var topicAdapter: SearchTopicAdapter
    lateinit var userAdapter: SearchUserAdapter
    lateinit var videoAdapter: RvTplAdapter
    lateinit var templateAdapter: RvTplAdapter
    /**
     * Holds the exposure listeners for the video list and the template list, in that order.
     */
    lateinit var exposureHelpers: Array<ExposureListener>

    /**
     * Filled by the AutoWired injection rather than in this class. Only openTemplateDetail reads
     * it.
     */
    @AutoWired
    private lateinit var videoDetailApi: VideoDetailAPI

    /**
     * Calls super first, then the empty-check, then the load. For example, entrance ordinal 2
     * gives "template" and ordinal 1 gives "timeline".
     */
    override fun syncDesignerState(refresh: Boolean) {
        super.syncDesignerState(refresh)

        // postLayout is called on the refresh view only while all four sections are empty.
        if (areAllAdaptersEmpty()) {
            (view?.findViewById<View>(R.id.refreshView) as DpDragRefreshNestedScrollView)
                .postLayout()
        }

        // entrances with ordinal 0 and 2 search templates, all others the timeline
        val type = when (searchViewModel.entrance.ordinal) {
            0, 2 -> "template" else -> "timeline"
        }
        // keyword comes from the base fragment. The load runs in viewModelScope, so it is
        // cancelled when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.loadCombineResult(keyword, type) }
    }

    /**
     * True only when all four adapters are empty. A single item in any section makes it false.
     */
    fun areAllAdaptersEmpty() = topicAdapter.isEmpty() &&
            userAdapter.isEmpty() &&
            videoAdapter.isEmpty() &&
            templateAdapter.isEmpty()

    override fun bindLayout(): Int {
        return R.layout.frag_search_combine
    }

    @OnClick(R.id.tvMoreTopic, R.id.tvMoreUser, R.id.tvMoreVideo, R.id.tvMoreTemplate)
    fun forwardMore(v: View) {
        // Matches v by equality against each looked-up view. If the fragment has no view, every
        // lookup is null and no branch runs. Each branch writes a different SearchItem into
        // searchItem.
        when (v) {
            view?.findViewById<View>(R.id.tvMoreTopic) -> with(searchViewModel) { AppUtils.updateLiveData(this, searchItem, SearchItem.TOPIC) }
            view?.findViewById<View>(R.id.tvMoreUser) -> with(searchViewModel) { AppUtils.updateLiveData(this, searchItem, SearchItem.USER) }
            view?.findViewById<View>(R.id.tvMoreVideo) -> with(searchViewModel) { AppUtils.updateLiveData(this, searchItem, SearchItem.VIDEO) }
            view?.findViewById<View>(R.id.tvMoreTemplate) -> with(searchViewModel) { AppUtils.updateLiveData(this, searchItem, SearchItem.TEMPLATE) }
        }
    }

    /**
     * The cast fails if this is called while the fragment has no view.
     */
    override fun getRefreshView(): DragToRefreshBase<*> = view?.findViewById<View>(R.id.refreshView) as DragToRefreshBase<*>

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        MVVMCompatDelegate(this)

        (this.view?.findViewById<View>(R.id.rvVideo) as RecyclerViewWrapper).setPadding(7.dp2px, 0, 7.dp2px, 0)
        (this.view?.findViewById<View>(R.id.rvTemplate) as RecyclerViewWrapper).setPadding(7.dp2px, 0, 7.dp2px, 0)

        (getStateView() as? StateView)?.setNetworkState(SearchCombineRefreshClickListener(this))

        (this.view?.findViewById<View>(R.id.refreshView) as DpDragRefreshNestedScrollView).apply {
            setLoadingView(this@SearchCombineFragment.loadingView.value)
            setEmptyView(this@SearchCombineFragment.getEmptyView())
            setStateView(this@SearchCombineFragment.getStateView())
            setOnRefreshListener(SearchCombineDragListener(this@SearchCombineFragment))

            // This listener receives both the fragment and the refresh view it observes.
            stateListeners.add(SearchCombineStateListener(this@SearchCombineFragment, this))
        }

        // Wraps the llSearch container.
        searchBarHelper = TopicGridLayouter(this.view?.findViewById<View>(R.id.llSearch) as ViewGroup)

        topicAdapter = SearchTopicAdapter(this)
        userAdapter = SearchUserAdapter(this)
        // Video items forward clicks through CombineTplClickForwarder. Template items (below) use
        // CombineTopicClickForwarder.
        videoAdapter = RvTplAdapter(this, this.view?.findViewById<View>(R.id.rvVideo) as RecyclerViewWrapper).also {
            it.itemClickListener = CombineTplClickForwarder(this)
        }
        templateAdapter = RvTplAdapter(this, this.view?.findViewById<View>(R.id.rvTemplate) as RecyclerViewWrapper).also {
            it.itemClickListener = CombineTopicClickForwarder(this)
        }

        (this.view?.findViewById<View>(R.id.rvTopic) as RecyclerViewWrapper).adapter = topicAdapter
        (this.view?.findViewById<View>(R.id.rvUser) as RecyclerViewWrapper).adapter = userAdapter
        (this.view?.findViewById<View>(R.id.rvVideo) as RecyclerViewWrapper).adapter = videoAdapter
        (this.view?.findViewById<View>(R.id.rvTemplate) as RecyclerViewWrapper).adapter = templateAdapter

        // This must follow the adapter assignments above, because trackVPosts casts rvVideo's
        // dataAdapter. Both lists pass true as the combine flag.
        exposureHelpers = arrayOf(
            trackVPosts(
                component,
                this.view?.findViewById<View>(R.id.rvVideo) as RecyclerViewWrapper,
                true,
            ),
            SearchEventHelper.attachExposureTracking(
                component,
                this.view?.findViewById<View>(R.id.rvTemplate) as RecyclerViewWrapper,
                true,
            ),
        )

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are re-added on each onSetupView.
        viewModel.searchResult.observe(viewLifecycleOwner, CombineResultObserver(this))
        viewModel.loading.observe(viewLifecycleOwner, SearchCombineEmptyObserver(this))
        viewModel.error.observe(viewLifecycleOwner, SearchCombineErrorObserver(this))
    }

    companion object {
        internal const val DEFAULT_POSITION = 0

        /**
         * Search-result video tracking: clicks post ClickSearchResult, items completely visible
         * for 1 s post SearchResultExposure (isCombineVideo selects the header video module label).
         */
        private fun trackVPosts(
            fragment: ViewComponent,
            recyclerView: RecyclerViewWrapper,
            isCombineVideo: Boolean
        ): ExposureListener {
            // The cast assumes the list's dataAdapter is already an MTopic item adapter. Otherwise
            // this throws ClassCastException.
            @Suppress("UNCHECKED_CAST")
            (recyclerView.dataAdapter as BaseItemAdapter<MTopic, *>).itemClickListeners.add(
                PairListenerAdapter(SearchEventHelperTrackVPosts1(isCombineVideo))
            )
            // 1_000L is the visibility time in milliseconds before an exposure is posted.
            return EventExposure.trackRecyclerView(
                fragment, recyclerView, 1_000L, SearchEventHelperTrackVPosts2(isCombineVideo)
            )
        }

        /**
         * Tracks entry into template detail, builds a SearchCombine open request from the whole
         * template list plus the tapped topic, records the purchase entrance, and then opens the
         * detail page.
         */
        internal fun openTemplateDetail(
            fragment: SearchCombineFragment,
            position: Int,
            topic: MTopic,
            view: View?,
        ) {
            // The page name is a fixed label followed by the current keyword.
            ContentEventHelper.trackEnterTemplateDetail(
                "",
                topic,
                position,
                entrance = TplDetailEntrance.SEARCH,
                pageName = "模板-s-${fragment.keyword}",
            )

            // Requires getItems to return an ArrayList. Any other list type throws here.
            val origin = fragment.templateAdapter.getItems(true) as ArrayList<MTopic>
            val forward = TplOpenType.SearchCombine(origin, topic)
            // Set before forwarding, so the entrance is in place when the detail page opens.
            BuyEventHelper.currentEntrance = "购买模板-s-${fragment.keyword}"
            fragment.videoDetailApi.forwardTplDetail<java.io.Serializable>(fragment.component, forward, view)
        }
    }

}
