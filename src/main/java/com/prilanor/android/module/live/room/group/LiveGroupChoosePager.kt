/*
 * Shows, in a pager that slides in from the bottom, a paged list of the creator's chat groups,
 * lets the user pick some, and posts the live room to the picked groups. requestChatRooms serves
 * both pull-to-refresh and load-more. A refresh clears the cursor and the selection. Load-more
 * appends the next page using the stored cursor. The confirm button is switched on or off by the
 * adapter's selection callback and by each reload, and confirm sends the room id with the selected
 * ids before closing.
 */
package com.prilanor.android.module.live.room.group

import com.prilanor.android.common.widget.finishLoadMore
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.live.room.group.adapter.LiveGroupAdapter
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import kotlinx.android.synthetic.main.pager_live_group_choose.*

import app.coroutine.job.catchError
import app.coroutine.launchTask
import com.prilanor.android.module.group.api.GroupChatApi

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveGroupChoosePager : LocalPagerBase() {

    @Navigation.Params("entity")
    private lateinit var mData: MicRoomDetailInfo

    override fun bindLayout() = R.layout.pager_live_group_choose

    // 群确定按钮
    @BindView(R2.id.tvConfirm)
    lateinit var tvConfirm: TextView
    private val commonApi by lazy {
        DpHttp.createHttp(this, handler, GroupChatApi::class.java)
    }
    /**
     * Reads mData on first access, so the navigation parameter must already be set when
     * onSetupView first touches the adapter.
     */
    private val adapter by lazy { LiveGroupAdapter(this, mData.chatGroupIds) }
    private val stateView by lazy { StateView(requireContext()) }

    /**
     * Cursor returned with the previous page; an empty value asks the server for the first page.
     */
    private var lastSid = ""
    private val pageSize = 30

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val refresh = rvRefresh
        refresh.pageSize = pageSize
        refresh.setOnLoadListener { requestChatRooms(false) }
        refresh.setLoadingView(LoadingView(refresh.context, null))
        refresh.setOnRefreshListener { _, _ -> requestChatRooms(true) }
        refresh.setStateView(stateView)
        refresh.setAdapter(adapter)
        adapter.selectionChangedListener = {
            setConfirmEnabled(!adapter.selectedIds.isNullOrEmpty())
        }
        // The first load runs as a refresh, and the button starts disabled until something is
        // selected.
        requestChatRooms(true)
        setConfirmEnabled(false)
    }

    fun requestChatRooms(isRefresh: Boolean) {
        if (isRefresh) {
            lastSid = ""
            rvRefresh.setLoadMoreEnable(true)
        }
        launchTask {
            val (lastSid, chatRoom) = commonApi.getCreatorChatRooms(pageSize, lastSid)
            // Stores the returned cursor in the field so the next load-more continues from it.
            this@LiveGroupChoosePager.lastSid = lastSid
            if (isRefresh) {
                adapter.addItemsClear(chatRoom)
                adapter.selectedIds.clear()
                setConfirmEnabled(false)
            } else {
                adapter.appendItems(chatRoom)
            }
            val refresh = rvRefresh
            // An empty cursor means no further pages, so load-more stays off until a refresh turns
            // it back on.
            if (TextUtils.isEmpty(lastSid)) {
                refresh.showNoMore()
                refresh.setLoadMoreEnable(false)
            }
            // Reports the full pageSize rather than the count received, so the end of paging is
            // decided only by the cursor check above.
            refresh.setResultSize(refresh.pageSize)
            refresh.finishRefresh()
            refresh.finishLoadMore()
            (refresh.originView as RecyclerViewWrapper).setEmptyVisible(adapter.isEmpty)
        }.catchError {
            val refresh = rvRefresh
            refresh.finishRefresh()
            refresh.finishLoadMore()
            stateView.setTopPercent(0.2f)
            stateView.ivEmotion.setBackgroundResource(R.drawable.ic_state_network_error)
            stateView.tvPrompt.text = "加载失败"
            stateView.btnAction.text = "重新加载"
            stateView.btnAction.visibility = View.VISIBLE
            stateView.tvPrompt.visibility = View.VISIBLE
            stateView.tvDesc.visibility = View.GONE
            stateView.btnAction.setOnClickListener { requestChatRooms(true) }
            setConfirmEnabled(false)
            (refresh.originView as RecyclerViewWrapper).setStateVisible(true)
        }
    }

    /**
     * When disabled, the button is dimmed to 0.6 alpha and made non-clickable; when enabled, it is
     * restored to full opacity.
     */
    fun setConfirmEnabled(clickable: Boolean){
        if (!clickable) {
            tvConfirm.isClickable = false
            tvConfirm.alpha = 0.6f
        } else {
            tvConfirm.isClickable = true
            tvConfirm.alpha = 1f
        }
    }

    @OnClick(R2.id.tvConfirm)
    fun confirm() {
        if (adapter.selectedIds.isNullOrEmpty()) return
        launchTask {
            commonApi.postLiveToGroups(mData.id, adapter.selectedIds)
            showToast("操作成功")
            // Runs only after postLiveToGroups returns, and hands the selected ids back as the
            // pager's result.
            finish(adapter.selectedIds)
        }
    }
}
