/*
 * Shows a paged list of action messages in a recycler that supports pull-to-refresh and load-more.
 * Setup connects refresh, load-more and the network-state retry click to loadActionMessages, then
 * starts with a refresh. Each load asks for one page of pageSize items at a cursor and stores the
 * returned nextSid as the next cursor. It then replaces or appends the adapter's items. The sid
 * field is the only paging state kept between calls.
 */
package com.prilanor.android.module.group.view.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import butterknife.BindView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.group.view.adapter.GroupActionMessageAdapter
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.utils.AppContextProvider
import com.prilanor.android.common.widget.finishLoadMore
import app.coroutine.job.catchError
import com.prilanor.android.common.widget.showNoMoreData
import app.coroutine.CoroutineLauncher
import com.prilanor.android.module.group.api.GroupCardService
import com.prilanor.android.utils.ViewUtils

/**
 * 动作消息列表
 *
 * <li>下拉刷新</li>
 * <li>加载更多</li>
 */
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_SLOW_OUT)
class GroupActionMessageListActivity : LocalActivityBase() {

    /**
     * ButterKnife fills this field when the layout is bound. onSetupView and every load
     * dereference it with !!, so they depend on binding having happened first.
     */
    @JvmField
    @BindView(R.id.rv_refresh)
    var rvRefresh: DpDragRefreshRecyclerView? = null

    private val stateView by lazy { StateView(this, null) }
    private val groupChatApi by lazy { DpHttp.createHttp(this, handler, GroupCardService::class.java) }
    private val adapter by lazy { GroupActionMessageAdapter(this) }
    private val pageSize = 20
    /**
     * Cursor for the next load-more. It is empty before the first load and again after a page
     * returns an empty nextSid.
     */
    private var sid = ""

    override fun bindLayout() = R.layout.activity_group_action_message_list

    override fun onSetupView(v: View, savedInstanceState: Bundle?) {
        super.onSetupView(v, savedInstanceState)
        rvRefresh!!.let {
            val loading = LoadingView(it.context, null)
            it.pageSize = pageSize
            it.setEmptyView(EmptyView(it.context, null as AttributeSet?))
            it.setStateView(stateView)
            it.setLoadingView(loading)
            it.setOnLoadListener { view: View? -> loadActionMessages(false) }
            it.setOnRefreshListener { view: View?, mode: Mode? -> loadActionMessages(true) }
            it.setAdapter(adapter)
            // A retry from the network error state shows the loading indicator again and reloads
            // from the first page.
            stateView.setNetworkState(View.OnClickListener {
                (rvRefresh!!.originView as RecyclerViewWrapper).setLoadVisible(true)
                loadActionMessages(true)
            })
        }
        loadActionMessages(true)
    }

    private fun loadActionMessages(isRefresh: Boolean) {
        if (isRefresh) {
            // Re-enables load-more, which an earlier last page may have switched off.
            rvRefresh!!.setLoadMoreEnable(true)
            // A refresh restarts from the first page, so it sends an empty cursor and keeps the
            // previous one until it succeeds.
        }
        val cursor = if (isRefresh) "" else sid

        CoroutineLauncher.launch(this) {
            // The cursor is sent as the page cursor, and the returned nextSid becomes the
            // cursor for the next load-more.
            val (nextSid, list) = groupChatApi.getActionMessageList(pageSize, cursor)
            // sid is only overwritten after a successful fetch, so a failed load-more retries with
            // the same cursor.
            sid = nextSid
            if (isRefresh) adapter.addItemsClear(list)
            else adapter.appendItems(list)
            // 没有下一页时关闭加载更多
            if (TextUtils.isEmpty(nextSid)) {
                rvRefresh!!.showNoMoreData()
                rvRefresh!!.setLoadMoreEnable(false)
            }
            // Passes the configured pageSize, not the size of the fetched list. The end of paging
            // is handled above by the empty nextSid check.
            rvRefresh!!.setResultSize(rvRefresh!!.pageSize)
            // Both finish calls run whichever gesture started the load, so the indicator that is
            // running stops.
            rvRefresh!!.finishRefresh()
            rvRefresh!!.finishLoadMore()
            (rvRefresh!!.originView as RecyclerViewWrapper).setLoadVisible(false)
            (rvRefresh!!.originView as RecyclerViewWrapper).setEmptyVisible(
                adapter.isEmpty
            )
        }.catchError {
            (rvRefresh!!.originView as RecyclerViewWrapper).setLoadVisible(false)
            rvRefresh!!.finishRefresh()
            rvRefresh!!.finishLoadMore()
            // After a failure the error state appears only when the list is empty, so a failed
            // load-more keeps the existing rows on screen.
            if (adapter.isEmpty) {
                (rvRefresh!!.originView as RecyclerViewWrapper).setStateVisible(true)
            }
        }
    }

    /**
     * Calls LocalActivityBase's getAppContext explicitly.
     */
    @DoNotStrip
    override fun getAppContext(): Context = super<LocalActivityBase>.getAppContext()
}
