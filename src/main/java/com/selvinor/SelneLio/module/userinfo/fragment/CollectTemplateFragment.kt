/*
 * Shows the user's collected templates in a pull-to-refresh list that pages by an sid cursor.
 * loadData(true) restarts from an empty sid and replaces the list; loadData(false) appends the
 * next page and stops once the server returns an empty sid. Tapping an item opens template detail
 * with the current items and cursor, and the collection it returns replaces both. A result whose
 * template is no longer collected removes the tapped row, which selectedPosition links back to the
 * tap.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.userinfo.adapter.CollectTemplateAdapter
import com.prilanor.android.module.widget.EmptyStyle
import app.user.http.TemplateHttpClient
import com.prilanor.android.view.recycler.OnItemClickListener
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplDetailEntrance
import app.gesture.ClickThrottle

class CollectTemplateFragment : LocalFragmentBase() {

    override fun bindLayout(): Int {
        return R.layout.frag_collect_template
    }

    /**
     * -1 means no item has been tapped yet; onPerformResult ignores results while it stays -1.
     */
    var selectedPosition = -1
    /**
     * Paging cursor from the last response; an empty value makes loadData(false) disable
     * load-more.
     */
    var sid: String = ""
    private val adapter: CollectTemplateAdapter by lazy {
        CollectTemplateAdapter(this@CollectTemplateFragment)
    }
    val templateAdapter: CollectTemplateAdapter
        get() = adapter
    private val httpClient: TemplateHttpClient by lazy {
        TemplateHttpClient(
            this@CollectTemplateFragment
        )
    }
    /**
     * Item taps pass only when checkInterval allows them, using the 1000L interval given here.
     */
    private val motionFilter: ClickThrottle by lazy {
        ClickThrottle(
            1000L
        )
    }

    @AutoWired
    @Transient
    var videoDetailApi: VideoDetailAPI =
        Componentization.get(VideoDetailAPI::class.java)

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        pendingFeatures(512)
    }

    private val stateView: StateView by lazy {
        StateView(
            requireContext(), null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvTemplate).also {
            it.setEmptyView(EmptyView(theActivity, EmptyStyle().also { style ->
                style.textGravity = Gravity.CENTER
                style.title = getString(R.string.personal_collect_empty_prompt_template)
                style.description = getString(R.string.personal_collect_empty_desc_template)
            }))
            it.setStateView(stateView)
            // Pull-to-refresh reloads from the start; reaching the end asks for the next page.
            it.setOnRefreshListener { _, _ -> loadData(true) }
            it.setOnLoadListener { loadData(false) }
            it.setAdapter(adapter)
        }
        // Retrying from the network error state shows the loading view again and reloads from the
        // first page.
        stateView.setNetworkState(View.OnClickListener {
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvTemplate).originView.setLoadVisible(
                true
            )
            loadData(true)
        })
        adapter.addOnItemClickListener(OnItemClickListener<MTopic> { view, pos ->
            if (motionFilter.checkInterval()) {
                selectedPosition = pos
                ContentEventHelper.trackEnterTemplateDetail("", view, pos, TplDetailEntrance.COLLECTION, "模板-收藏列表")
                // Hands over the id argument (or an empty string if absent), the current sid and
                // the adapter's items, plus the tapped holder's view if that holder is still
                // bound.
                videoDetailApi.forwardTplDetail<TplOpenType.CollectionAndLike>(
                    component,
                    TplOpenType.CollectionAndLike(getArgument<String>("id") ?: "", sid, false, "template", adapter.getItems(true) as ArrayList<MTopic>, view),
                    (adapter.findHolderByPosition(pos) as CollectTemplateAdapter.ViewHolder?)?.getView()
                ).then { collection ->
                    if (collection != null) {
                        // The returned cursor and templates replace the local state, so paging
                        // continues from what the detail screen loaded.
                        sid = collection.sid
                        adapter.addItemsClear(collection.templates)

                        val position = adapter.indexOfItem(collection.currentTemplate)
                        // Scrolls only for positions above 0, so index 0 and any negative index
                        // leave the list where it is.
                        if (position > 0)
                            adapter.recyclerView.scrollToPosition(position)
                    }
                }
            }
        })
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvTemplate).setLoadingView(
            LoadingView(
                theActivity, null
            )
        )
        loadData(true)
    }

    override fun onPerformResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onPerformResult(requestCode, resultCode, data)
        // Only request code 100 with RESULT_OK is handled, and the entity extra must be an MTopic.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val item = data?.getSerializableExtra("entity") as? MTopic
            if (item == null || selectedPosition == -1) {
                return
            }
            // A template that is no longer collected is removed at the tapped position; a
            // still-collected one leaves the list unchanged.
            if (!item.isCollect) {
                adapter.removeItem(selectedPosition)
            }
        }
    }

    /**
     * 加载数据
     */
    fun loadData(
        clear: Boolean
    ) {
        // For example, once a last page has set sid to "", a load-more call disables load-more and
        // returns without a request.
        if (!clear && sid.isEmpty()) {
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvTemplate).setLoadMoreEnable(false)
            return
        } else if (clear) {
            // A refresh clears the cursor and re-enables load-more, so the request fetches the
            // first page.
            sid = ""
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvTemplate).setLoadMoreEnable(true)
        }

        httpClient.loadCollectedTemplates(sid, object : HttpClientBase.SidArrayCallback<MTopic>() {
            override fun onError(error: ClientError?): Boolean {
                requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvTemplate).also {
                    it.finishRefresh()
                    // On error the state view appears only when the list is empty; existing items
                    // stay visible.
                    if (adapter.isEmpty) {
                        it.originView.setStateVisible(true)
                    }
                }
                return true
            }

            override fun onSuccess(
                newSid: String,
                list: MutableList<MTopic>,
                extra: String?
            ) {
                this@CollectTemplateFragment.sid = newSid
                if (clear) {
                    adapter.addItemsClear(list)
                } else {
                    adapter.addAll(list)
                }

                requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvTemplate).also { view ->
                    if (newSid.isEmpty()) {
                        view.setLoadMoreEnable(false)
                        view.showNoMore()
                    }
                    view.setResultSize(view.pageSize)
                    view.completeLoad()
                    view.finishRefresh()

                    // The empty view follows the adapter after the update, so a refresh that
                    // returns no items shows it.
                    view.originView.setEmptyVisible(adapter.isEmpty)
                }
            }
        })
    }

}
