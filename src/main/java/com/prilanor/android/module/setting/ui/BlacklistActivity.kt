/*
 * Screen that lists blocked users in a pull-to-refresh list and pages through them with a server
 * cursor. Setup attaches the empty, loading and network-state views, the adapter and
 * BlacklistRecyclerCallback as load listener, then loads the first page. loadData is the single
 * path for both refresh and load-more. The cursor field holds state between calls, so
 * loadData(false) continues from where the last successful page ended, while loadData(true) starts
 * over from an empty cursor.
 */
package com.prilanor.android.module.setting.ui

import android.os.Bundle
import android.view.View
import app.base.annotation.ModuleTags
import app.coroutine.launchOnComponent
import app.http.banner.ServiceLazy
import app.net.api.SocialApi
import app.account.continuation.BlacklistRecyclerCallback
import app.account.continuation.BlacklistRefreshClickListener
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.setting.adapter.BlacklistAdapter
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import app.util.finishRefresh
import app.util.invokeOnException
import app.util.updateListView

@ModuleTags("USER")
class BlacklistActivity : LocalActivityBase() {

    private var adapter: BlacklistAdapter? = null
    private var stateView: StateView? = null
    private val blacklistApi: Lazy<SocialApi> = ServiceLazy(SocialApi::class.java, this)
    /**
     * An empty cursor asks for the first page. Only a successful page replaces it.
     */
    private var cursor: String = ""

    override fun performSetupView(content: View, savedInstanceState: Bundle?) {
        super.performSetupView(content, savedInstanceState)
        findViewById<ActionTitleBar>(R.id.titleBar).setupDefaultStyle()

        val recyclerView = findViewById<DpDragRefreshRecyclerView>(R.id.rvData)
        stateView = StateView(this, null)
        // The retry listener gets this activity, so a retry can come back into loadData.
        stateView!!.setNetworkState(BlacklistRefreshClickListener(this))
        adapter = BlacklistAdapter(this)

        val emptyView = EmptyView(this)
        emptyView.text = getString(R.string.setting_black_list_empty)
        recyclerView.setEmptyView(emptyView)
        recyclerView.setLoadingView(LoadingView(this, null))
        recyclerView.setStateView(stateView!!)
        recyclerView.setAdapter(adapter!!)
        recyclerView.setOnLoadListener(BlacklistRecyclerCallback(this))
        loadData(true)
    }

    /**
     * 加载黑名单列表数据
     */
    fun loadData(reset: Boolean) {
        if (reset) {
            cursor = ""
            // A fresh list turns load-more back on before the request is made.
            findViewById<DpDragRefreshRecyclerView>(R.id.rvData).setLoadMoreEnable(true)
        }
        launchOnComponent {
            // Pages are 20 items. The destructured local cursor shadows the field, so the field is
            // reached through this@BlacklistActivity.
            val (cursor, list) = blacklistApi.value.getBlacklist(20, this@BlacklistActivity.cursor)
            // Stored for the next loadData(false). For example, if the server returns "abc", the
            // next call asks for items after "abc".
            this@BlacklistActivity.cursor = cursor
            // reset decides whether the page replaces or extends the list. The new cursor is
            // passed along with it.
            findViewById<DpDragRefreshRecyclerView>(R.id.rvData).updateListView(
                reset,
                cursor,
                list
            )
        }.invokeOnException {
            // On failure only the refresh indicator stops. The cursor and the list stay as they
            // were, so a later retry repeats the same page.
            findViewById<DpDragRefreshRecyclerView>(R.id.rvData).finishRefresh()
        }
    }

    override fun getLayoutResId() = R.layout.act_blacklist

    companion object {
        const val DEFAULT_CODE = 0
    }
}
