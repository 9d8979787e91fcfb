/*
 * Shows a bottom sheet listing users who applied for a mic seat in a live room, paged from the
 * mike/apply/list endpoint and approved one at a time through mike/review. onSetupView wires the
 * refresh list with its empty, loading and failure views and its listeners, then calls
 * loadApplyList(true). Pull-to-refresh and the failure view's retry reload from the first page,
 * while load-more continues from the sid cursor the server returned last. Approving comes in
 * through the adapter's OnSeatActionListener callback to onSeatPass, which checks the provider's
 * seat manager first and removes the row only after the server confirms.
 */
package com.prilanor.android.module.micchat.room.bottom

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.entity.MicApplySeatBean
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.module.widget.EmptyStyle
import com.prilanor.android.common.widget.finishLoadMore
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.refresh.OnLoadListener
import com.prilanor.android.view.refresh.OnRefreshListener
import app.http.core.CacheConfig as CacheStrategies

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveReqMicSeatListDialog : LocalPagerDialogBase(), ReqMicSeatAdapter.OnSeatActionListener {
    private val httpClient by lazy { FollowService(this, null) }
    /**
     * Looked up on first access, which in this class happens only inside onSeatPass.
     */
    private val provider by lazy { findComponentByType(LiveProviderFragment::class.java, true) }
    /**
     * Filled from the "id" argument in onPreLoad, empty if none was passed, and sent as is in both
     * requests.
     */
    private var liveId = ""
    /**
     * Sent as the pageSize request value and also given to the list view as its page size.
     */
    private var pageSize = 15
    /**
     * Paging cursor: empty asks for the first page, otherwise it holds the sid of the last
     * successful response; an empty sid coming back means there are no more pages.
     */
    private var pageSid = ""
    private val reqMicAdapter by lazy { ReqMicSeatAdapter(this, this) }
    /**
     * Failure view shown when a load fails while nothing is listed; its retry reloads from the
     * first page.
     */
    private val stateView by lazy { StateView(appContext, null) }

    override fun bindLayout(): Int {
        return R.layout.dialog_live_req_seat_mic_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        liveId = getArgument("id", "")
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        dismissOnTouch = true
        cancelable = true

        gravity = Gravity.BOTTOM

        stateView.setNetworkState { loadApplyList(true) }
        stateView.setEmotionVisible(false)
        stateView.tvPrompt.text = getAppString(R.string.live_state_load_failed)
        stateView.tvDesc.visibility = View.GONE

        val emptyStyle = EmptyStyle().apply {
            text = getAppString(R.string.mic_seat_apply_list_empty)
            isShowImage = false
            isShowHint = true
        }
        requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvApplyList).apply {
            setPageSize(this@LiveReqMicSeatListDialog.pageSize)
            setEmptyView(EmptyView(theActivity, emptyStyle))
            setLoadingView(LoadingView(theActivity, null))
            setStateView(this@LiveReqMicSeatListDialog.stateView)
            setFooterTexts(null, getAppString(R.string.live_list_no_more), "")
            setOnLoadListener(object : OnLoadListener<RecyclerViewWrapper> {
                override fun onLoading(view: RecyclerViewWrapper) {
                    loadApplyList(false)
                }
            })
            setOnRefreshListener(object : OnRefreshListener<RecyclerViewWrapper> {
                override fun onRefresh(view: RecyclerViewWrapper, mode: Mode) {
                    loadApplyList(true)
                }
            })
            setAdapter(reqMicAdapter)
        }
        loadApplyList(true)
    }

    /**
     * Fetches one page of applicants. With reset it clears the cursor and re-enables load-more,
     * and on success it replaces the adapter contents; without reset it appends the page after the
     * current cursor. An error ends both the refresh and load-more animations and shows the
     * failure view only when the adapter is empty, so a failed load-more keeps the loaded rows on
     * screen.
     */
    fun loadApplyList(reset: Boolean) {
        if (reset) {
            pageSid = ""
            // Load-more has to be turned back on here because reaching the last page turns it off.
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvApplyList).setLoadMoreEnable(true)
        }
        val listener = object : HttpClientBase.SidArrayCallback<MicApplySeatBean>() {
            override fun onError(error: ClientError?): Boolean {
                requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvApplyList).apply {
                    finishRefresh()
                    finishLoadMore()

                    if (reqMicAdapter.isEmpty()) {
                        (this.originView as RecyclerViewWrapper).setStateVisible(true)
                    }
                }
                return super.onError(error)
            }

            override fun onSuccess(sid: String, list: List<MicApplySeatBean>, msg: String?) {
                // Every successful page clears the apply badge on RoomBottomFragment with a count
                // of 0.
                findComponentByType(RoomBottomFragment::class.java, true)?.updateApplyDot(false, 0)
                pageSid = sid
                if (reset) {
                    reqMicAdapter.addItemsClear(list)
                } else {
                    reqMicAdapter.appendItems(list)
                }
                val refreshListView = requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvApplyList)
                // An empty sid marks the last page: load-more stays off until the next reset, and
                // the footer shows the no-more text.
                if (TextUtils.isEmpty(pageSid)) {
                    refreshListView.setLoadMoreEnable(false)
                    refreshListView.showNoMore()
                }
                refreshListView.setResultSize(refreshListView.getPageSize())
                refreshListView.finishRefresh()
                refreshListView.finishLoadMore()

                (refreshListView.originView as RecyclerViewWrapper).setStateVisible(false)
                (refreshListView.originView as RecyclerViewWrapper).setEmptyVisible(reqMicAdapter.isEmpty())
            }
        }
        // Example: a first load sends sid="", the liveId and pageSize=15; each later page sends
        // the sid from the previous response.
        val params = hashMapOf("sid" to pageSid, "liveId" to liveId)
        params["pageSize"] = pageSize.toString()
        // Caching is disabled, so each request, refreshes included, goes to the server.
        httpClient.engine.get(
            CacheStrategies.forStrategy(CacheStrategy.Disable),
            httpClient.generateAPIUrl("mike/apply/list"), params, listener
        )
    }

    /**
     * Approves one applicant. It refuses with a toast when seatCount() returns -1. Otherwise it
     * shows a blocking loading indicator, which both callbacks hide, and posts type=pass with the
     * applicant's userId, adding mikeNumber only when it is non-empty.
     */
    override fun onSeatPass(item: MicApplySeatBean, position: Int) {
        // -1 means there is no free seat left
        val count = provider.seatManager.seatCount()
        if (count == -1) {
            showToast(getAppString(R.string.live_mic_seat_already_full))
            return
        }
        theActivity?.showLoading("")
        val userId = item.userId
        val mikeNumber = item.mikeNumber
        // A passed applicant leaves the list.
        val listener = object : HttpClientBase.VoidCallback() {
            override fun onSuccess() {
                theActivity?.hideLoading()
                // Finds the item again instead of trusting position, because rows may have moved
                // or been removed since the click was bound; -1 means it is already gone, and
                // nothing is removed.
                val index = reqMicAdapter.indexOfItem(item)
                if (index >= 0) reqMicAdapter.removeItem(index)
                // Shows the empty view once the last applicant has been approved.
                requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvApplyList).originView
                    .setEmptyVisible(reqMicAdapter.isEmpty())
            }

            override fun onError(error: ClientError?): Boolean {
                theActivity?.hideLoading()
                return super.onError(error)
            }
        }
        val params = hashMapOf("liveId" to liveId, "userId" to userId)
        if (!TextUtils.isEmpty(mikeNumber)) {
            params["mikeNumber"] = mikeNumber
        }
        params["type"] = "pass"
        httpClient.engine.postObject(httpClient.generateAPIUrl("mike/review"), params, listener)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    /** The close icon closes the dialog. */
    fun onClickClose() {
        finish()
    }
}
