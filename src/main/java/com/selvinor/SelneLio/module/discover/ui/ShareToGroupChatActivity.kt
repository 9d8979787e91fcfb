/*
 * Lists the user's IM groups in a refreshable list, lets the user check some of them, and shares
 * the video received through the navigation params to the checked groups. Loading runs as a
 * coroutine task: it makes sure IM is initialized, fetches the groups, fills the list and disables
 * Send, and any failure shows a retry state instead. Sending posts the share to the server and
 * then reports each group to the share tracker, attaching an error message when the post fails.
 * Send is enabled only while at least one group is checked.
 */
package com.selvinor.SelneLio.module.discover.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.prilanor.android.app.core.Navigation
import com.prilanor.android.controller.ChatManager
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.adapter.ShareToGroupChatAdapter
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo
import com.tencent.imsdk.TIMGroupManager
import com.tencent.qcloud.tim.uikit.extension.getGroupListSuspend
import com.selvinor.SelneLio.track.VideoShareTracker as ShareHelper
import app.coroutine.launchTask
import app.net.api.SocialApi as CommunityApi
import app.coroutine.job.catchError
import app.util.AppUtils
import app.recycler.adapter.ItemCheckListener
import android.util.AttributeSet

class ShareToGroupChatActivity : LocalActivityBase() {

    /**
     * Filled from the "entity" navigation param; send dereferences it with !!, so it must be set
     * before sending.
     */
    @JvmField
    @Navigation.Params("entity")
    var mSquareVideo: MSquareVideo? = null

    private val stateView by lazy {
        StateView(theActivity, null)
    }

    val adapter by lazy {
        ShareToGroupChatAdapter(theActivity)
    }

    private val shareApi: CommunityApi = DpHttp.createApi(this, handler, CommunityApi::class.java)
    private val chatManager = ChatManager(this)

    /**
     * Disabling both blocks clicks and dims the button to 60% opacity.
     */
    private fun setSendEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.tvSend).isClickable = enabled
        findViewById<TextView>(R.id.tvSend).alpha = if (enabled) 1.0f else 0.6f
    }

    override fun bindLayout(): Int {
        return R.layout.act_share_to_group_chat
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        val rvRefresh = findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh)
        rvRefresh.setPageSize(200)
        rvRefresh.setLoadingView(LoadingView(rvRefresh.context, null))
        // Load-more is off, so each refresh replaces the whole list with the full group query
        // result.
        rvRefresh.setLoadMoreEnable(false)
        rvRefresh.setOnRefreshListener { _, _ ->
            getGroupChatList()
        }
        rvRefresh.setEmptyView(EmptyView(this, null as AttributeSet?))
        rvRefresh.setStateView(stateView)
        rvRefresh.setAdapter(adapter)
        // Recounts the checked items on every check change; for example, checking two groups and
        // unchecking one leaves a count of 1, so Send stays enabled.
        adapter.checkListeners.add(ItemCheckListener<TIMGroupBaseInfo> { _, _, _ ->
            setSendEnabled(adapter.countChecked() > 0)
        })
        getGroupChatList()
    }

    private fun getGroupChatList() {
        launchTask {
            // Login or group query failures are passed on to the error state below
            val list = try {
                chatManager.ensureIMInitialized()
                TIMGroupManager.getInstance().getGroupListSuspend()
            } catch (e: Exception) {
                throw e
            }
            // Clears old checks before the new list is shown and then disables Send, so the button
            // matches the zero checked items.
            adapter.uncheckAll()
            AppUtils.setListData(findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh), true, null, list)
            setSendEnabled(false)
        }.catchError {
            // The error state's retry button reruns the same load, and finishRefresh stops the
            // pull-to-refresh indicator.
            stateView.setTopPercent(0.2f)
            stateView.ivEmotion.setBackgroundResource(R.drawable.ic_state_network_error)
            stateView.tvPrompt.text = "加载失败"
            stateView.btnAction.text = "重新加载"
            stateView.btnAction.visibility = View.VISIBLE
            stateView.tvPrompt.visibility = View.VISIBLE
            stateView.tvDesc.visibility = View.GONE
            stateView.btnAction.setOnClickListener { getGroupChatList() }
            setSendEnabled(false)
            AppUtils.finishRefresh(findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh), true, 0)
        }
    }

    fun send(groupIds: List<String>, groupNames: List<String>) {
        launchTask {
            // The toast and finish run only after the server post succeeds; on failure the screen
            // stays open and the tracker gets the ClientError's prettyMsg or the exception's text.
            shareApi.postTimelineShareGroup(mSquareVideo!!.id, groupIds.toTypedArray())
            shareToGroups(groupIds, groupNames, "")
            showToast("已分享到群聊")
            finish()
        }.catchError { e ->
            shareToGroups(groupIds, groupNames, if (e is ClientError) e.prettyMsg else e.toString())
        }
    }

    private fun shareToGroups(groupIds: List<String>, groupNames: List<String>, errorMsg: String?) {
        // Uses the shorter list's length, so 3 ids with 2 names give 2 reports and never index
        // past either list.
        val count = groupIds.size.coerceAtMost(groupNames.size)
        for (i in 0 until count) {
            ShareHelper.reportShare(mSquareVideo, "群聊", errorMsg, groupIds[i], groupNames[i])
        }
    }
}
