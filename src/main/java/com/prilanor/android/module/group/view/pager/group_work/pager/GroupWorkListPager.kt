/*
 * Shows a group's work list in a pull-to-refresh recycler view and pages through it with a cursor
 * (sid) returned by the server. Navigation params supply the owner flag, group id and group name.
 * The owner flag decides whether the title bar actions and the empty view's publish button appear,
 * and it puts the adapter into manager mode. Being shown, pull-to-refresh and state-view retry all
 * reload from the first page, while load-more continues from the stored sid. Item clicks post a
 * tracking event and open the performance pager, and the empty-view button opens the publish
 * pager.
 */
package com.prilanor.android.module.group.view.pager.group_work.pager

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.group.view.pager.group_work.adapter.WorkAdapter
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.SelneLio.model.group.work.GroupWorkListItemResult
import com.tencent.qcloud.tim.uikit.track.GroupWorkReferrer
import com.tencent.qcloud.tim.uikit.track.IMEventHelper
import app.coroutine.launch as launchSub
import com.prilanor.android.module.group.api.GroupWorkRepository
import com.prilanor.android.module.widget.EmptyStyle
import app.coroutine.onFailure as cIntercept
import app.util.finishRefresh as onLoadFailure
import app.util.updateListView as onLoadSuccess
import kotlinx.android.synthetic.main.pager_group_work_list.*
import app.view.drag.ReleaseListener
import app.view.drag.ViewRefreshCallback
import com.prilanor.android.view.recycler.RecyclerViewWrapper

class GroupWorkListPager : LocalPagerBase() {

    /**
     * Filled from navigation params; it defaults to false, so the owner-only UI stays hidden when
     * the param is absent.
     */
    @Navigation.Params("PARAM_IS_GROUP_OWNER")
    private var mIsGroupOwner: Boolean = false

    @Navigation.Params("PARAM_GROUP_ID")
    private var mGroupId: String = ""

    //群名
    @Navigation.Params("PARAM_GROUP_NAME")
    private var mGroupName: String = ""



    /**
     * Created on first use, from this pager and its handler.
     */
    private val mGroupWorkApi: GroupWorkRepository by lazy {
        DpHttp.createHttp(this, handler, GroupWorkRepository::class.java)
    }

    val mAdapter: WorkAdapter by lazy { WorkAdapter(this) }


    /**
     * Paging cursor. An empty value asks for the first page; after each successful load it holds
     * the sid from the response, which the next load-more sends.
     */
    private var sid: String? = ""

    /**
     * When refresh is true, sid is cleared so the request starts over; when false, the last sid is
     * reused. The page size is fixed at 20. On success, sid and the adapter's member count are
     * stored before the list update receives refresh, the new sid and the results. On failure,
     * only the list's refresh state is finished.
     */
    fun loadList(refresh: Boolean = true) {
            sid = if (refresh) "" else sid

            launchSub {
                // A null sid from the previous response is sent as an empty string by orEmpty,
                // which asks for the first page again.
                val work = mGroupWorkApi.getWorkList(groupId, 20, sid.orEmpty())
                sid = work.sid
                mAdapter.memberCount = work.memberTotal
                rvWork.onLoadSuccess(refresh, sid, work.results)
            }.cIntercept { rvWork.onLoadFailure() }
    }

    override fun bindLayout(): Int = R.layout.pager_group_work_list

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        val titleBar: CommonTitleBar = this.titleBar
        // Title bar actions are shown only to the group owner.
        if(mIsGroupOwner){
            titleBar.showActions()
        }else{
            titleBar.hideActions()
        }
        titleBar.setCallback(titleBarCallback())
        titleBar.setLeftBackDrawble(R.mipmap.ic_room_back)

        val rvWork: DpDragRefreshRecyclerView = this.rvWork
        rvWork.setAdapter(mAdapter)
        rvWork.setLoadMoreEnable(true)

        // Retry from the state view always reloads from the first page.
        rvWork.setStateView(StateView(rvWork.context, null).apply {
            // retry loading from the list's state view
            setNetworkState { loadList() }
        })

        rvWork.setEmptyView(EmptyView(rvWork.context, EmptyStyle().apply {
            textGravity = Gravity.CENTER
        }).apply {
            setText("该群还没有布置作业")
            setBackgroundColor(Color.WHITE)
            setEmotion(R.mipmap.bg_empty_work)
            // Only the owner is offered a button to publish work from the empty state.
            if(mIsGroupOwner){
                setButton("布置作业", ::onPublishClicked)
                setButtonDrawable(getAppDrawable(R.mipmap.ic_edit_white))
                setBtnActionDrawablePadding(4F)
            }
        })

        rvWork.setOnRefreshListener(refreshListener())
        rvWork.setOnLoadListener(loadListener())

        mAdapter.addOnItemClickListener(::onWorkItemClicked)

        // The adapter learns the manager mode from the same owner param.
        mAdapter.isManager = mIsGroupOwner
    }

    /**
     * Every time the pager becomes visible, the list reloads from page one and the stored cursor
     * is dropped.
     */
    override fun onVisibilityChanged(show: Boolean, fromUser: Boolean) {
        super.onVisibilityChanged(show, fromUser)
        if (show) {
            loadList(true)
        }
    }

    private fun titleBarCallback() = object : CommonTitleBar.Callback2() {
        // Closes the pager and returns true to mark the click as handled.
        override fun onLeftBackClick(): Boolean {
            finish()
            return true
        }
    }

    /**
     * Releasing a pull always refreshes from the start.
     */
    private fun refreshListener() = ReleaseListener<RecyclerViewWrapper> { _, _ ->
        loadList(true)
    }

    /**
     * Load-more continues from the current sid.
     */
    private fun loadListener() = ViewRefreshCallback<RecyclerViewWrapper> {
        loadList(false)
    }

    /**
     * The event is posted before navigation. The performance pager receives the keys this pager
     * reads, plus the clicked work's id.
     */
    private fun onWorkItemClicked(model: GroupWorkListItemResult, position: Int) {
        IMEventHelper.postGroupWorkEvent(component,
            GroupWorkReferrer.WORKLIST,mGroupName,mGroupId,model.id,model.title)

        dispatchPager<java.io.Serializable>(GroupWorkPerformancePager::class.java, mapOf(
            Pair("PARAM_GROUP_ID", mGroupId),
            Pair("PARAM_GROUP_WORK_ID", model.id),
            Pair("PARAM_IS_GROUP_OWNER", mIsGroupOwner),
            Pair("PARAM_GROUP_NAME", mGroupName),
        ), null)
    }

    private fun onPublishClicked(view: View?) {

        // The publish pager takes the group id under KEY_GROUP_ID, not PARAM_GROUP_ID.
        dispatchPager<java.io.Serializable>(GroupWorkPublishPager::class.java, mapOf(
            Pair("KEY_GROUP_ID", mGroupId)
        ), null)
    }

    /**
     * 群id
     */
    val groupId: String
        get() = mGroupId

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
