/*
 * Screen listing community notices of one type, page by page, in a pull-to-refresh list. launch
 * passes the type under key_type, and onSetupView reads it, sets the title and the empty, loading
 * and state views, and wires refresh and load-more to loadData. loadData keeps the paging cursor
 * in sid: a refresh clears it and replaces the list, while load-more sends the last returned sid
 * and appends. An empty cursor from the server ends paging. An error with nothing loaded shows the
 * state view, and clicking it retries as a refresh.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prilanor.android.app.annotation.AccessPermission
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MNoticeCommunity
import com.selvinor.SelneLio.module.userinfo.adapter.NoticeCommunityAdapter
import com.prilanor.android.view.refresh.OnLoadListener
import com.prilanor.android.view.refresh.OnRefreshListener
import app.http.core.CacheConfig
import app.user.http.LocalHttpClient
import app.util.AppUtils

@AccessPermission("USER")
class NoticeCommunityActivity : LocalActivityBase() {

    companion object {
        /**
         * @param type 消息的类型
         */
        fun launch(component: ViewComponent, type: String) {
            val intent = Intent(component.appContext, NoticeCommunityActivity::class.java)
            intent.putExtra("key_type", type)
            Navigation.startActivityByIntent<java.io.Serializable>(component, intent, null)
        }
    }
    /**
     * Created on first use in loadData, with the activity's handler.
     */
    private val httpClient by lazy {
        LocalHttpClient(this, handler)
    }

    private lateinit var adapter: NoticeCommunityAdapter

    private val stateView by lazy {
        StateView(this, null)
    }

    /**
     * Paging cursor returned by the server; an empty value means start from the first page.
     */
    var sid: String = ""
    var noticeType: String = ""

    override fun bindLayout(): Int {
        return R.layout.act_notice_community
    }

    override fun onPreLoad(state: Bundle?) {
        super.onPreLoad(state)
        setWindowFlags(512)
    }

    override fun onSetupView(content: View, savedInstanceState: Bundle?) {
        super.onSetupView(content, savedInstanceState)
        findViewById<ActionTitleBar>(R.id.titleBar).setupDefaultStyle()
        // Throws if the activity was started without key_type, for example when it is not opened
        // through launch.
        noticeType = getArgument<String>("key_type")!!
        val title = AppUtils.getNoticeTitle(this, noticeType)
        val emptyView = AppUtils.createEmptyView(this, noticeType)
        findViewById<ActionTitleBar>(R.id.titleBar).setTitle(title)

        adapter = NoticeCommunityAdapter(this, noticeType)
        findViewById<DpDragRefreshRecyclerView>(R.id.rvNoticeCommunity).apply {
            setEmptyView(emptyView)
            setLoadingView(LoadingView(this@NoticeCommunityActivity, null))
            setStateView(this@NoticeCommunityActivity.stateView)
            setAdapter(this@NoticeCommunityActivity.adapter)

            setOnLoadListener(object : OnLoadListener<RecyclerViewWrapper> {
                override fun onLoading(view: RecyclerViewWrapper?) {
                    // Load-more keeps the current sid, so the next page is appended.
                    loadData(false)
                }
            })

            setOnRefreshListener(object : OnRefreshListener<RecyclerViewWrapper> {
                override fun onRefresh(view: RecyclerViewWrapper?, mode: Mode?) {
                    loadData(true)
                }
            })
        }

        stateView.setNetworkState(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (findViewById<DpDragRefreshRecyclerView>(R.id.rvNoticeCommunity).originView as RecyclerViewWrapper)
                    .setLoadVisible(true)
                loadData(true)
            }
        })

        // The first page loads right away, as a refresh.
        loadData(true)
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            // Clearing sid and re-enabling load-more undoes an earlier end of list, so a refresh
            // starts over even after the last page was reached.
            sid = ""
            findViewById<DpDragRefreshRecyclerView>(R.id.rvNoticeCommunity).setLoadMoreEnable(true)
        }
        val url = httpClient.generateAPIUrl(String.format("notices/%s/users", noticeType))
        val params = HashMap<String, String>()
        params["pageSize"] = 10.toString()
        params["sid"] = sid
        // Caching is disabled, so each page is fetched from the network.
        httpClient.engine.get(CacheConfig.ofStrategy(CacheStrategy.Disable), url, params, object : HttpClientBase.SidArrayCallback<MNoticeCommunity>() {
            override fun onSuccess(nextSid: String, dataList: List<MNoticeCommunity>, extra: String?) {
                // Stored before the list changes, so the next load-more asks for the page after
                // this one.
                this@NoticeCommunityActivity.sid = nextSid
                if (isRefresh) {
                    // A refresh replaces the items and load-more appends them, e.g. two loads of
                    // 10 give 20 rows.
                    adapter.addItemsClear(dataList)
                } else {
                    adapter.addAll(dataList)
                }

                // An empty nextSid marks the last page: load-more is turned off and the no-more
                // footer is shown until the next refresh.
                if (nextSid.isEmpty()) {
                    findViewById<DpDragRefreshRecyclerView>(R.id.rvNoticeCommunity).setLoadMoreEnable(false)
                    findViewById<DpDragRefreshRecyclerView>(R.id.rvNoticeCommunity).showNoMore()
                }
                // The loading indicators end in both modes, and the empty view shows only when the
                // adapter has no items after this page.
                findViewById<DpDragRefreshRecyclerView>(R.id.rvNoticeCommunity).apply {
                    setResultSize(pageSize)
                    resetLoadState()
                    finishRefresh()
                    (originView as RecyclerViewWrapper).setEmptyVisible(this@NoticeCommunityActivity.adapter.isEmpty)
                }
            }

            override fun onError(error: ClientError?): Boolean {
                findViewById<DpDragRefreshRecyclerView>(R.id.rvNoticeCommunity).apply {
                    resetLoadState()
                    finishRefresh()
                }
                // The state view, with its retry click, appears only when nothing is loaded; a
                // failed load-more leaves the existing items visible.
                if (adapter.isEmpty) {
                    (findViewById<DpDragRefreshRecyclerView>(R.id.rvNoticeCommunity).originView as RecyclerViewWrapper)
                        .setStateVisible(true)
                }
                // The base callback still handles the error and decides the return value.
                return super.onError(error)
            }
        })
    }
}
