/*
 * Shows a deprecated, paged two-column list of the users online in one live room. onSetupView
 * creates the HTTP client, configures the drag list, wires pull-to-refresh and load-more to
 * loadUsers, and fires the first load. loadUsers sends liveId, the sid cursor and pageSize to
 * live/info/users, then replaces the adapter contents on a fresh load or appends them when paging.
 * On error, it shows a network state view whose click starts a fresh load. The sid cursor,
 * adapter, stateView and httpClient are shared between these steps, so onSetupView must run before
 * any loadUsers call.
 */
package com.prilanor.android.module.micchat.room.info

import com.prilanor.android.common.widget.finishLoadMore
import com.prilanor.android.common.widget.setGridLayout
import com.prilanor.android.common.widget.setItemSpacing
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.common.base.MicLocalPagerBase
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.entity.MicOnlineEntity
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import kotlinx.android.synthetic.main.layout_mic_online_list.dragRv
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.utils.DensityUtils
import app.http.core.CacheConfig as CacheStrategies

@Deprecated("已废弃")
class MicChatOnlineListFragment : MicLocalPagerBase() {

    /**
     * Filled from the navigation parameter "id"; being lateinit, it must be set before onSetupView
     * triggers the first loadUsers, or reading it throws.
     */
    @Navigation.Params("id")
    lateinit var liveId: String

    /**
     * Created in onSetupView and reused by onError to show a retry state.
     */
    lateinit var stateView: StateView
    lateinit var httpClient: FollowService
    private val adapter by lazy {
        MicChatOnlineListAdapter(this)
    }
    /**
     * Paging cursor. The empty string requests the first page; each success stores the server's
     * lastSid here, and an empty lastSid marks the last page.
     */
    private var sid = ""
    /**
     * Sent as a string, so the default request asks for "20" items per page.
     */
    var pageSize = 20

    override fun useActionBar() = true

    override fun bindLayout(): Int {
        return R.layout.layout_mic_online_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        // Has to be assigned before the loadUsers call at the end of this method, which reads
        // httpClient.engine.
        httpClient = FollowService(this)
        val title = getAppString(R.string.mic_title_online)
        if (titleBar != null && !TextUtils.isEmpty(title)) {
            titleBar?.setTitle(title)
        }
        dragRv.run {
            // The 20dp spacing is converted to pixels and used for both horizontal and vertical
            // item gaps in the two-column grid.
            val padding = DensityUtils.dpToPx(this@MicChatOnlineListFragment.appContext, 20f)
            with(originView as RecyclerViewWrapper) {
                setItemSpacing(padding, padding)
                setGridLayout(2, 0)
            }
            setAdapter(this@MicChatOnlineListFragment.adapter)
            setLoadMoreEnable(true)
            setEmptyView(EmptyView(this@MicChatOnlineListFragment.appContext, com.prilanor.android.module.widget.EmptyStyle().apply { text = "没有人在线哦~" }))
            this@MicChatOnlineListFragment.stateView = StateView(this@MicChatOnlineListFragment.appContext, null)
            setStateView(this@MicChatOnlineListFragment.stateView)
            setFooterTexts(null, getAppString(R.string.live_list_no_more), "")
            // Load-more continues from the current sid, while pull-to-refresh passes true and
            // restarts from the first page.
            setOnLoadListener {
                loadUsers(false)
            }
            setOnRefreshListener { _, _ ->
                loadUsers(true)
            }
        }
        loadUsers(true)
    }

    fun loadUsers(isLoadNew: Boolean) {
        // A fresh load clears the cursor and re-enables load-more, which an earlier last-page
        // response may have turned off.
        if (isLoadNew) {
            sid = ""
            dragRv.setLoadMoreEnable(true)
        }
        val params = HashMap<String, String>()
        params["liveId"] = liveId
        params["sid"] = sid
        params["pageSize"] = pageSize.toString()
        // Uses the Disable cache strategy. The anonymous SidArrayCallback captures isLoadNew, so
        // the response is handled according to the kind of load that started it.
        httpClient.engine.get(CacheStrategies.of(CacheStrategy.Disable), httpClient.generateAPIUrl("live/info/users"), params, object : HttpClientBase.SidArrayCallback<MicOnlineEntity>() {
            override fun onSuccess(lastSid: String, results: MutableList<MicOnlineEntity>, extra: String?) {
                this@MicChatOnlineListFragment.sid = lastSid
                // A refresh replaces the list, for example dropping stale users, while a load-more
                // adds the new page after the rows already shown.
                if (isLoadNew) adapter.addItemsClear(results) else adapter.appendItems(results)
                with(dragRv) {
                    (originView as RecyclerViewWrapper).setStateVisible(false)
                    // An empty lastSid ends paging: the footer shows the no-more text and
                    // load-more stays off until the next refresh re-enables it.
                    if (lastSid.isEmpty()) {
                        showNoMore()
                        setLoadMoreEnable(false)
                    }
                    // The empty view is set again whenever the adapter holds no items after this
                    // response.
                    if (this@MicChatOnlineListFragment.adapter.isEmpty()) {
                        setEmptyView(EmptyView(this@MicChatOnlineListFragment.appContext, com.prilanor.android.module.widget.EmptyStyle().apply { text = "没有人在线哦~" }))
                    }
                    setResultSize(dragRv.pageSize)
                    finishLoadMore()
                    finishRefresh()
                }
            }

            // Reports zero results, stops both the refresh and load-more indicators, and shows the
            // state view. Its click handler calls loadUsers(true), so a retry always restarts from
            // the first page rather than the failed one.
            override fun onError(error: ClientError): Boolean {
                with(dragRv) {
                    setResultSize(0)
                    finishRefresh()
                    finishLoadMore()
                    with(originView as RecyclerViewWrapper) {
                        setStateVisible(true)
                        this@MicChatOnlineListFragment.stateView.setNetworkState(View.OnClickListener { loadUsers(true) })
                    }
                }
                return super.onError(error)
            }
        })
    }

    /**
     * Only delegates to the superclass implementation.
     */
    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
