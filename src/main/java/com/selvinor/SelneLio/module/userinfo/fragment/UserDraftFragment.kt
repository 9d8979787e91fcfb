/*
 * Shows a draft box that merges cloud unfinished-checkout drafts, fetched page by page, with the
 * current user's locally stored publish and work drafts. A refresh reloads both local lists and
 * calls requestDrafts(""). Its onSuccess pairs each cloud draft with at most one local publish
 * draft and one local work draft by order number, appends the unmatched local drafts, sorts newest
 * first and gives the result to the adapter. After loading, it may open a draft picked by orderNo,
 * by topicId or by the reward-ad flag. Edit mode switches a bottom toolbar and the adapter's check
 * mode. The nested listeners keep the title bar and the delete/select-all controls in step, and
 * pendingRefresh schedules a reload when the fragment becomes visible again.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.TplRewardAdAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MDrafts
import com.selvinor.SelneLio.model.PublishDraft
import com.selvinor.SelneLio.model.WorkDraft
import com.selvinor.SelneLio.module.userinfo.adapter.RvDraftsAdapter
import com.selvinor.SelneLio.module.userinfo.ui.UserDraftActivity
import kotlinx.android.synthetic.main.frag_draft_box.*
import app.user.http.LocalHttpClient
import app.recycler.adapter.ItemCheckListener
import com.prilanor.android.view.recycler.OnItemClickListener

/** 草稿箱 */
class UserDraftFragment : LocalFragmentBase() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set from the topicId argument and cleared on pause, or once the reward-ad branch opens a
     * draft; while true, every successful load tries to open the single draft whose topic id
     * equals topicId.
     */
    private var hasTopicId: Boolean = false
    /**
     * Read from "isUnFinishRewardAd" and used by only one successful load where orderNo is empty,
     * then reset to false.
     */
    private var unfinishedRewardAd: Boolean = false
    /**
     * Set when a draft is opened by a click outside check mode; onVisibilityChanged reads it to
     * reload once the fragment is visible again.
     */
    private var pendingRefresh: Boolean = false
    private lateinit var adapter: RvDraftsAdapter
    @AutoWired
    @Transient
    var accountAPI = Componentization.get(AccountAPI::class.java)

    @AutoWired
    @Transient
    var tplRewardAdAPI = Componentization.get(TplRewardAdAPI::class.java)

    var draftId: String? = null

    /**
     * Compared with each draft's topicId.goods.id in onSuccess, then cleared to "" after the first
     * attempt so later pages don't reopen a draft.
     */
    var orderNo: String? = null

    var topicId: String? = null


    /**
     * Both local lists are reloaded from storage on each refresh; onSuccess works on copies, so
     * these keep every stored draft until the next refresh.
     */
    private val localPublishList: MutableList<PublishDraft> by lazy {
        ArrayList<PublishDraft>()
    }
    private val localWorkList: MutableList<WorkDraft> by lazy {
        ArrayList<WorkDraft>()
    }

    /**
     * Rebuilt from scratch on every successful page from all cloud drafts gathered so far plus
     * leftover local drafts.
     */
    private val combinedDraftList: MutableList<MDrafts> by lazy {
        ArrayList<MDrafts>()
    }

    /**
     * Gathers cloud drafts across pages and is cleared when the first page (sid "") arrives or on
     * refresh.
     */
    private val cloudDraftList: MutableList<MDrafts> by lazy {
        ArrayList<MDrafts>()
    }

    /**
     * Server cursor for the next page, read by the load-more listener and replaced whenever a
     * response carries a non-empty sid.
     */
    private var nextCursor = ""

    override fun bindLayout(): Int {
        return R.layout.frag_draft_box
    }

    private val httpClient by lazy {
        LocalHttpClient(appContext, handler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clearing the flag here stops a later load, after the user returns, from reopening the
     * topic's draft.
     */
    override fun onPerformPause() {
        super.onPerformPause()
        hasTopicId = false
    }

    /**
     * With a topic id present, the host is given RESULT_OK whenever the fragment stops.
     */
    override fun onPerformStop() {
        super.onPerformStop()
        if(!TextUtils.isEmpty(topicId)){
            setResult(Activity.RESULT_OK, null)
        }
    }

    /**
     * While the edit toolbar is showing, a finish request only leaves edit mode and returns false;
     * otherwise it returns true.
     */
    override fun onRequestFinish(fromUser: Boolean): Boolean {
        super.onRequestFinish(fromUser)
        if (clBottomTools.isShown) {
            toggleEditMode()
            return false
        }
        return true
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        draftId = getArgument<String>("draft_id")
        orderNo = getArgument<String>("orderNo")
        unfinishedRewardAd = getArgument("isUnFinishRewardAd", false)
        topicId = getArgument<String>("topicId")
        hasTopicId = !TextUtils.isEmpty(topicId)
        // The adapter is wired to three nested helpers that update the title bar, the delete
        // controls and pendingRefresh.
        adapter = RvDraftsAdapter(this, draftId).apply {
            addOnItemClickListener(ItemClickListener<MDrafts>(this, this@UserDraftFragment))
            checkListeners.add(CheckChangeListener<MDrafts>(this, this@UserDraftFragment))
            registerAdapterDataObserver(AdapterDataChangeObserver(this, this@UserDraftFragment))
        }
        val draggableRecyclerView = rvDrafts
        draggableRecyclerView.setLoadingView(LoadingView(theActivity, null))
        draggableRecyclerView.setEmptyView(EmptyView(theActivity).apply { setText("草稿箱空荡荡~") })
        draggableRecyclerView.setStateView(StateView(theActivity, null).apply {
            // Retry starts again from the first page.
            setNetworkState(View.OnClickListener { requestDrafts("") })
        })
        // Paging goes only through the load listener with nextCursor, never by auto-load.
        draggableRecyclerView.setAutoLoadEnable(false)
        draggableRecyclerView.setAdapter(adapter)
        draggableRecyclerView.setOnLoadListener { _ -> requestDrafts(nextCursor) }
        // Local drafts are reloaded for the current user before the first page is fetched, so the
        // merge always works against stored state.
        draggableRecyclerView.setOnRefreshListener { _, _ ->
            localPublishList.clear()
            localWorkList.clear()
            localPublishList.addAll(PublishDraft.getDraftList(appContext, accountAPI.user.id))
            localWorkList.addAll(WorkDraft.getWorkDraftList(appContext, accountAPI.user.id))
            cloudDraftList.clear()
            requestDrafts("")
        }
        val titleBar = (theActivity as UserDraftActivity).actionTitleBar
        titleBar.setOptions("编辑")
        titleBar.callback = object : CommonTitleBar.Callback2() {
            override fun onRightOptionClick() {
                toggleEditMode()
            }
        }
    }

    /**
     * An empty sid asks for the first page, and onSuccess then drops earlier cloud results.
     */
    private fun requestDrafts(sid: String) {
        val callback = object : HttpClientBase.SidArrayCallback<MDrafts>(){
            override fun onError(error: ClientError): Boolean {
                val dragRefreshRecyclerView = this@UserDraftFragment.rvDrafts
                dragRefreshRecyclerView.resetLoadState()
                dragRefreshRecyclerView.finishRefresh()
                // The error state shows only when no drafts are on screen; a failed load-more
                // keeps the existing list.
                if (adapter.isEmpty) {
                    (dragRefreshRecyclerView.originView as RecyclerViewWrapper).setStateVisible(true)
                }
                return super.onError(error)
            }

            override fun onSuccess(nextSid: String, list: MutableList<MDrafts>, message: String?) {
                if (TextUtils.isEmpty(sid)) {
                    combinedDraftList.clear()
                    cloudDraftList.clear()
                }
                cloudDraftList.addAll(list)
                combinedDraftList.clear()
                // 通过云端数据过滤本地数据
                val localPublishListCopy = ArrayList(localPublishList)
                val localWorkListCopy = ArrayList(localWorkList)
                val cloudIterator = cloudDraftList.iterator()
                while (cloudIterator.hasNext()) {
                    val publishDraft = cloudIterator.next()
                    val cloudOrderNo = publishDraft.topicId?.goods?.orderNo ?: ""
                    val publishIterator = localPublishListCopy.iterator()
                    while (publishIterator.hasNext()) {
                        val draft = publishIterator.next()
                        val draftOrderId = draft.getOrderId()
                        // Requiring a non-empty id stops cloud drafts with no order number, which
                        // map to "", from matching. E.g. cloud orderNo "X" and local orderId "X":
                        // PublishDraft.delete is called for that local draft, and it is dropped
                        // from the copy, so it never appears on its own. The break lets each cloud
                        // draft take at most one.
                        if (!draftOrderId.isNullOrEmpty() && draftOrderId == cloudOrderNo) {
                            PublishDraft.delete(context, draft.getId())
                            publishIterator.remove()
                            break
                        }
                    }

                    val workIterator = localWorkListCopy.iterator()
                    while (workIterator.hasNext()) {
                        val draft = workIterator.next()
                        val workOrderNo = draft?.getTopic()?.goods?.orderNo ?: ""
                        if (!workOrderNo.isNullOrEmpty() && workOrderNo == cloudOrderNo) {
                            // The matched local work draft is attached to the cloud entry instead
                            // of being listed separately.
                            publishDraft.setWorkDraft(draft)
                            workIterator.remove()
                            break
                        }
                    }

                    combinedDraftList.add(publishDraft.reInit())
                }

                localPublishListCopy.forEach {
                    combinedDraftList.add(MDrafts().setPublishDraft(it))
                }

                localWorkListCopy.forEach {
                    combinedDraftList.add(MDrafts().setWorkDraft(it))
                }

                // Sorted newest first: an entry with updated_at_ms 200 comes before one with 100.
                combinedDraftList.sortWith(Comparator { o1, o2 -> o2!!.updated_at_ms.compareTo(o1!!.updated_at_ms) })

                // The adapter and title are touched only while the fragment is available; paging
                // state below is updated either way.
                if (isAvailable) {
                    adapter.addItemsClear(combinedDraftList)
                    updateTitle()

                    // A draft opens only when exactly one draft's goods id equals orderNo.
                    if (!TextUtils.isEmpty(orderNo)) {
                        val drafts = ArrayList<MDrafts>()
                        for (draft in combinedDraftList) {
                            if (orderNo == draft.topicId?.goods?.id) {
                                drafts.add(draft)
                            }
                        }
                        if (drafts.size == 1) {
                            adapter.clickDraft(drafts[0], 0)
                        }
                        orderNo = ""
                    }else if(unfinishedRewardAd){
                        val topicDraft = ArrayList<MDrafts>()
                        for (draft in combinedDraftList) {
                            if (draft.topicId != null && TextUtils.equals(topicId, draft.topicId.id)) {
                                topicDraft.add(draft)
                            }
                        }
                        if (topicDraft.size == 1) {
                            adapter.clickDraft(topicDraft[0], 0)
                            hasTopicId = false
                        }else if(topicDraft.size == 0){
                            if (topicId != null) {
                                tplRewardAdAPI.putRewardAdRecord(topicId!!)
                            }
                        }
                        unfinishedRewardAd = false
                    }

                    if (!TextUtils.isEmpty(orderNo) && 1 == combinedDraftList.size) {
                        pendingRefresh = true
                        adapter.onItemClick(null, combinedDraftList[0], 0)
                    }
                }
                val dragRefreshRecyclerView = this@UserDraftFragment.rvDrafts
                // An empty next sid means the last page, so load-more is turned off and the list
                // is marked fully loaded.
                if (!TextUtils.isEmpty(nextSid)) {
                    nextCursor = nextSid
                } else {
                    dragRefreshRecyclerView.setLoadMoreEnable(false)
                    dragRefreshRecyclerView.finishLoadFully()
                }
                dragRefreshRecyclerView.setResultSize(dragRefreshRecyclerView.getPageSize())
                dragRefreshRecyclerView.resetLoadState()
                dragRefreshRecyclerView.finishRefresh()
                // Runs after every successful page while hasTopicId holds, and opens the draft at
                // its real adapter index only when exactly one draft matches topicId.
                if (!TextUtils.isEmpty(topicId) && hasTopicId) {
                    var drafts: MDrafts? = null
                    var count = 0
                    for (draft in combinedDraftList) {
                        if (draft.topicId != null && topicId == draft.topicId.id) {
                            drafts = draft
                            count++
                        }
                    }
                    if (count == 1) {
                        adapter.clickDraft(drafts!!, adapter.indexOfItem(drafts))
                    }
                }
            }
        }
        // Asks for every type with up to 500 drafts per page from the given cursor.
        val url = httpClient.generateAPIUrl("checkout/history/unfinished")
        val params = hashMapOf("type" to "all", "sid" to sid)
        params["pagesize"] = 500.toString()
        httpClient.engine.get(url, params, callback)
    }

    /**
     * The title shows the adapter's item count, e.g. "草稿箱 3".
     */
    private fun updateTitle() {
        (theActivity as UserDraftActivity).actionTitleBar
                .setTitle("草稿箱 ${adapter.dataSize}")
    }

    /**
     * The bottom toolbar's visibility is the edit-mode state. Entering shows "完成", turns on check
     * mode and disables pull gestures. Leaving restores "编辑" (or hides it when empty), turns off
     * check mode, re-enables Mode.Start and unchecks all.
     */
    private fun toggleEditMode() {
        val actionTitleBar = (getTheActivity() as UserDraftActivity).actionTitleBar
        if (!clBottomTools.isShown) {
            clBottomTools.visibility = View.VISIBLE
            actionTitleBar.setRightOption(null, "完成")
            if (!adapter.inCheckMode) {
                adapter.inCheckMode = true
                adapter.notifyRangeChanged(false, adapter.payload)
            }
            rvDrafts.setMode(Mode.Disable)
        } else {
            clBottomTools.visibility = View.GONE
            if (adapter.isEmpty) {
                actionTitleBar.hideRightOption()
            } else {
                actionTitleBar.setRightOption(null, "编辑")
            }

            if (adapter.inCheckMode) {
                adapter.inCheckMode = false
                adapter.notifyRangeChanged(false, adapter.payload)
            }
            rvDrafts.setMode(Mode.Start)
            adapter.uncheckAll()
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // A reload happens on becoming visible after a draft was opened, or while the list is
        // still empty.
        if (visible && (pendingRefresh || adapter.isEmpty)) {
            pendingRefresh = false
            this@UserDraftFragment.rvDrafts.refresh(Mode.Start, false)
        }
    }

    /**
     * Only a full onChanged notification is handled: the title bar's right option hides when the
     * adapter is empty and shows otherwise.
     */
    private class AdapterDataChangeObserver(
            private val adapter: RvDraftsAdapter,
            private val fragment: UserDraftFragment
    ) : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            super.onChanged()
            val actionTitleBar = (fragment.getTheActivity() as UserDraftActivity).actionTitleBar
            if (adapter.isEmpty) {
                actionTitleBar.hideRightOption()
            } else {
                actionTitleBar.showRightOption()
            }
        }
    }

    private class CheckChangeListener<ITEM>(
            private val adapter: RvDraftsAdapter,
            private val fragment: UserDraftFragment
    ) : ItemCheckListener<ITEM> {
        /**
         * E.g. 2 of 5 checked gives "删除(2)" and leaves select-all unchecked; 5 of 5 checks
         * select-all.
         */
        override fun onItemCheckChanged(item: ITEM, position: Int, isChecked: Boolean) {
            fragment.ctvDeleteSelected.isChecked = adapter.countChecked() > 0
            fragment.ctvDeleteSelected.text = if (adapter.countChecked() > 0) "删除(${adapter.countChecked()})" else "删除"
            fragment.ctvSelectAll.isChecked = adapter.countChecked() == adapter.dataSize
        }
    }

    private class ItemClickListener<ITEM>(
            private val adapter: RvDraftsAdapter,
            private val fragment: UserDraftFragment
    ) : OnItemClickListener<ITEM> {
        /**
         * Clicks in check mode only toggle selection, so they don't schedule a reload.
         */
        override fun onItemClick(item: ITEM, position: Int) {
            if (!adapter.inCheckMode) {
                fragment.pendingRefresh = true
            }
        }
    }
}
