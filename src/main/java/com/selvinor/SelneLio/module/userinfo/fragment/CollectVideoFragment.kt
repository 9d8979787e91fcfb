/*
 * Shows the videos a user has collected as a paged list, fetched with a cursor string kept in
 * nextSid. onLazyLoad starts the first refresh, and pull-to-refresh, load-more and the network
 * retry view all call loadData. A successful page either replaces or extends the adapter's items
 * and stores the server's next cursor, and an empty cursor ends paging. Tapping an item opens the
 * detail list with the current items and cursor, and the detail result can update the adapter and
 * move nextSid forward.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.ui.VideoDetailListActivity
import com.selvinor.SelneLio.module.userinfo.adapter.CollectVideoAdapter
import java.io.Serializable
import kotlinx.android.synthetic.main.frag_collect_video.*
import com.prilanor.android.module.widget.EmptyStyle
import app.http.banner.UserClient
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.view.refresh.OnLoadListener
import com.prilanor.android.view.refresh.OnRefreshListener
import app.gesture.ClickThrottle
import lib.app.module.detail.result.DetailResultHandler

class CollectVideoFragment : LocalFragmentBase() {
    val httpClientLazy = lazy { UserClient(this) }
    val stateViewLazy = lazy { StateView(requireContext(), null) }
    val adapterLazy = lazy { CollectVideoAdapter(this) }
    /**
     * Snapshot of the adapter's items, taken on each item tap and passed both to the detail screen
     * and to the result handler, so both work on the same list.
     */
    var videos: ArrayList<MSquareVideo>? = null
    /**
     * Paging cursor sent as sid. It is empty at the start of a refresh, and also after the server
     * returns an empty sid, which means there are no more pages.
     */
    var nextSid: String = ""
    private var userId: String = ""
    val adapter: CollectVideoAdapter by adapterLazy

    override fun bindLayout(): Int = R.layout.frag_collect_video

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        pendingFeatures(512)
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The loading view is attached just before the first request rather than during setup.
        rvVideo.setLoadingView(LoadingView(theActivity, null))
        loadData(true)
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        // All list wiring depends on the id argument. Without it, no listeners or adapter are set
        // and userId stays empty.
        getArgument<String>("id")?.also { uid ->
            userId = uid
            with(rvVideo) {
                setEmptyView(EmptyView(theActivity, EmptyStyle().apply {
                    prompt = getString(R.string.personal_collect_empty_prompt_video)
                    description = getString(R.string.personal_collect_empty_desc_video)
                }))
                setStateView(stateViewLazy.value)
                setOnRefreshListener(object : OnRefreshListener<RecyclerViewWrapper> {
                    override fun onRefresh(view: RecyclerViewWrapper, mode: Mode) {
                        loadData(true)
                    }
                })
                setOnLoadListener(object : OnLoadListener<RecyclerViewWrapper> {
                    override fun onLoading(view: RecyclerViewWrapper) {
                        loadData(false)
                    }
                })
                setAdapter(this@CollectVideoFragment.adapter)
            }
            // Retrying from the network error state shows the loading indicator again and restarts
            // from the first page.
            stateViewLazy.value.setNetworkState {
                rvVideo.originView.setLoadVisible(true)
                loadData(true)
            }
            adapter.addOnItemClickListener(ItemClickHandler<MSquareVideo>(this@CollectVideoFragment))
        }
    }

    class ItemClickHandler<ITEM>(private val owner: CollectVideoFragment) : OnItemClickListener<ITEM> {
        override fun onItemClick(item: ITEM, position: Int) {
            val video = item as MSquareVideo
            // Taps inside the global throttle interval are ignored.
            if (ClickThrottle.checkGlobalInterval()) {
                owner.videos = owner.adapter.getItems(true) as ArrayList<MSquareVideo>
                val openType = SquareOpenType.UserFavorite(owner.userId, owner.nextSid, video, owner.videos!!)
                VideoDetailListActivity.open(owner, openType, null)
                        .then(ValueCallback<Serializable> { value ->
                            DetailResultHandler.handleResult(value, owner.adapter, owner.videos, owner.rvVideo) {
                                // The value passed to this callback replaces nextSid, so later
                                // load-more requests continue from that cursor.
                                owner.nextSid = it
                            }
                        })
            }
        }
    }

    fun loadData(refresh: Boolean) {
        // A load-more with an empty cursor means the last page was already reached, for example
        // after a response with sid "". Load-more is then switched off and no request is sent.
        if (!refresh && nextSid.isEmpty()) {
            rvVideo.setLoadMoreEnable(false)
            return
        }
        // A refresh clears the cursor so the request asks for the first page. It also re-enables
        // load-more, which an earlier last page may have turned off.
        if (refresh) {
            nextSid = ""
            rvVideo.setLoadMoreEnable(true)
        }

        // The cursor is read once here because onSuccess overwrites nextSid with the response's
        // sid.
        var theEndTime = nextSid
        with(httpClientLazy.value) {
            val SIZE = 21
            val url = generateAPIUrl("timeline/users/collect/${userId}")
            val params = HashMap<String, String>()
            params["pageSize"] = SIZE.toString()
            params["sid"] = theEndTime
            engine.get(url, params, object : HttpClientBase.SidArrayCallback<MSquareVideo>() {
                override fun onSuccess(sid: String, items: MutableList<MSquareVideo>, rawData: String?) {
                    nextSid = sid
                    if (refresh) {
                        adapter.addItemsClear(items)
                    } else {
                        adapter.addAll(items)
                    }

                    rvVideo.run {
                        // An empty sid from the server marks the final page.
                        if (sid.isEmpty()) {
                            setLoadMoreEnable(false)
                            showNoMore()
                        }
                        setResultSize(pageSize)
                        resetLoadState()
                        finishRefresh()
                        originView.setEmptyVisible(this@CollectVideoFragment.adapter.isEmpty())
                    }
                }

                override fun onError(error: ClientError?): Boolean {
                    rvVideo.run {
                        resetLoadState()
                        finishRefresh()
                        // The error state view is shown only when the list holds no items;
                        // existing items stay visible and only the loading state ends.
                        if (this@CollectVideoFragment.adapter.isEmpty()) originView.setStateVisible(true)
                    }
                    return true
                }
            })
        }
    }
}
