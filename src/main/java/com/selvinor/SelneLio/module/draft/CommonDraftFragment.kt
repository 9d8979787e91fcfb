/*
 * Shows one list of drafts that merges cloud drafts from the server with publish and work drafts
 * stored on the device, and can open one draft automatically. A refresh runs loadDrafts, which
 * reads the local drafts and asks for the first cloud page. DraftListCallback then adds each page
 * to cloudDraftList and calls combineData. combineData merges and sorts the drafts, and setDrafts
 * puts them in the adapter and does the one-time auto-open. Deleting checked drafts starts from a
 * DraftAction posted on the shared DraftViewModel: a server batch discard of checked orders comes
 * first, then local removal.
 */
package com.selvinor.SelneLio.module.draft

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.DataKits
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.TplRewardAdAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.FragDraftPagerBinding
import com.selvinor.SelneLio.model.MDrafts
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.PublishDraft
import com.selvinor.SelneLio.model.WorkDraft
import app.http2.AppHttpClient
import app.draft.upload.DraftViewModel
import h.d.a.d.binding.ViewBindingLazy
import app.agreement.http.ConfigHttpClient
import com.prilanor.android.module.widget.EmptyStyle
import app.util.AppUtils.parseDateToMillis

/**
 * Also serves as the DraftCallback that reports checked and total counts from the adapter.
 */
class CommonDraftFragment : LocalFragmentBase(), DraftCallback {

    companion object {

        const val TOPIC_ID = "topicId"
        const val ORDER_NO = "orderNo"
        const val UNFINISH_REWARD_AD = "isUnFinishRewardAd"

        /**
         * The literal keys match TOPIC_ID, ORDER_NO and UNFINISH_REWARD_AD, which onSetupView uses
         * to read the arguments back.
         */
        @JvmStatic
        fun newInstance(orderNo: String?, topicId: String?, isUnFinishRewardAd: Boolean): CommonDraftFragment =
            CommonDraftFragment().apply {
                putArgument("orderNo", orderNo)
                putArgument("topicId", topicId)
                putArgument("isUnFinishRewardAd", isUnFinishRewardAd)
            }
    }

    /**
     * Topic to open once after loading; it is set to "-1" once opened, and any non-empty value
     * makes onPerformStop set a result.
     */
    var topicId: String? = null
    /**
     * Order whose draft should be opened automatically; setDrafts resets it to "" after its first
     * use.
     */
    private var forwardOrderNo: String? = null
    private var isUnFinishRewardAd = false

    @AutoWired
    @Transient
    private lateinit var tplRewardAdAPI: TplRewardAdAPI

    @AutoWired
    @Transient
    private lateinit var accountAPI: AccountAPI

    private val localPublishList by lazy {
        mutableListOf<PublishDraft>()
    }
    private val localWorkList by lazy {
        mutableListOf<WorkDraft>()
    }
    /**
     * Rebuilt from scratch by every combineData call; it is what the adapter shows.
     */
    internal val combineDraftList by lazy {
        mutableListOf<MDrafts>()
    }
    /**
     * Collects cloud drafts over all loaded pages; it is cleared only when a first-page request
     * succeeds or loadDrafts runs.
     */
    internal val cloudDraftList by lazy {
        mutableListOf<MDrafts>()
    }
    /**
     * Paging cursor from the latest response, sent by load-more requests.
     */
    internal var sid = ""

    private val httpClient: AppHttpClient by lazy {
        AppHttpClient(getAppContext(), getHandler())
    }

    private val bindingLazy =
        ViewBindingLazy(FragDraftPagerBinding::class.java).also { setViewProvider(it) }

    internal val binding: FragDraftPagerBinding by bindingLazy

    // The view model is shared with the hosting activity, or with the component of the given type
    private val draftViewModelDelegate = object : Lazy<DraftViewModel> {
        private var cached: DraftViewModel? = null
        // Because this returns the activity's own class, the owner check in value selects
        // theActivity.
        private val ownerClass: () -> Class<out ViewComponent> = { theActivity.javaClass }

        override val value: DraftViewModel
            get() {
                var viewModel = cached
                if (viewModel == null) {
                    val componentClass = ownerClass()
                    @Suppress("UNCHECKED_CAST")
                    val owner: ViewComponent =
                        if (theActivity.javaClass == componentClass) theActivity
                        else findComponentByType(componentClass as Class<ViewComponent>, true)
                    // Scoping to the owner gives every fragment under that owner the same
                    // DraftViewModel, so selection mode and actions are shared.
                    viewModel = ViewModelProvider(owner).get(DraftViewModel::class.java)
                    cached = viewModel
                }
                return viewModel
            }

        override fun isInitialized(): Boolean = cached != null
    }
    internal val draftViewModel: DraftViewModel by draftViewModelDelegate

    internal val adapter: CommonDraftsAdapter by lazy {
        CommonDraftsAdapter(this)
    }

    /**
     * Each cloud draft claims at most one local publish draft and one local work draft with the
     * same non-empty order number. For example, with cloud order "A1", a local publish draft with
     * orderId "A1" is deleted from storage, and a work draft with goods order "A1" is attached to
     * the cloud draft. Local drafts that are left over become their own MDrafts entries. The
     * copies keep localPublishList and localWorkList unchanged, so a later page merges against the
     * full local lists again.
     */
    internal fun combineData(list: List<MDrafts>) {
        val publishDrafts = ArrayList(localPublishList)
        val workDrafts = ArrayList(localWorkList)
        combineDraftList.clear()
        for (cloudDraft in list) {
            // A cloud draft with no order gets "", which never matches because empty local order
            // numbers are skipped.
            val orderNo = cloudDraft.topicId?.goods?.orderNo ?: ""
            val publishIterator = publishDrafts.iterator()
            while (publishIterator.hasNext()) {
                val next = publishIterator.next()
                val od = next.orderId
                if (!TextUtils.isEmpty(od) && od == orderNo) {
                    // the cloud draft of the same order replaces the local publish draft
                    PublishDraft.delete(context, next.id)
                    publishIterator.remove()
                    break
                }
            }
            val workIterator = workDrafts.iterator()
            while (workIterator.hasNext()) {
                val next = workIterator.next()
                val od = next?.topic?.goods?.orderNo ?: ""
                if (!TextUtils.isEmpty(od) && od == orderNo) {
                    cloudDraft.setWorkDraft(next)
                    workIterator.remove()
                    break
                }
            }
            combineDraftList.add(cloudDraft.reInit())
        }
        for (publishDraft in publishDrafts) {
            val md = MDrafts().setPublishDraft(publishDraft)
            combineDraftList.add(md)
        }
        for (workDraft in workDrafts) {
            val md = MDrafts().setWorkDraft(workDraft)
            combineDraftList.add(md)
        }
        // Sorts by parsed createdAt, newest first; sortWith is stable, so drafts with equal times
        // keep their merge order.
        combineDraftList.sortWith(Comparator { o1, o2 ->
            val long1 = parseDateToMillis(o1.createdAt, "yyyy-MM-dd HH:mm:ss", 8)
            val long2 = parseDateToMillis(o2.createdAt, "yyyy-MM-dd HH:mm:ss", 8)
            long2.compareTo(long1)
        })
        // The adapter is updated only while the fragment is available. When exactly one draft
        // exists and an order was forwarded, it is clicked directly.
        if (isAvailable) {
            setDrafts()
            if (!TextUtils.isEmpty(forwardOrderNo) && 1 == combineDraftList.size) adapter.onItemClick(
                null,
                combineDraftList[0],
                0
            )
        }
    }

    /**
     * If any checked draft carries an order number, the server discards those orders first, and
     * local removal runs only in onSuccess. On error the loading indicator is hidden and every
     * checked item stays.
     */
    private fun deleteCheckedDrafts() {
        val orders = checkedOrders
        if (orders.isNotEmpty()) {
            component.showForceLoading("")
            val configHttpClient = ConfigHttpClient(component)
            val orderArray = orders.toTypedArray()
            val callback = object : HttpClientBase.VoidCallback() {

                override fun onError(err: ClientError): Boolean {
                    component.hideLoading()
                    return super.onError(err)
                }

                override fun onSuccess() {
                    deleteSelectLocal()
                    component.hideLoading()
                }
            }
            val url = configHttpClient.generateAPIUrl("checkout/order/batch_discarded")
            val params = HashMap<String, String>()
            // Joins the order numbers with commas, so ["A1", "B2"] is sent as "A1,B2"; orders is
            // non-empty here, so the guard always passes.
            val orderIds = orderArray.copyOf()
            var joinedOrders = ""
            if (!DataKits.isEmpty(orderIds)) {
                val builder = StringBuilder()
                for (i in orderIds.indices) {
                    builder.append(orderIds[i])
                    if (i < orderIds.size - 1) {
                        builder.append(",")
                    }
                }
                joinedOrders = builder.toString()
            }
            params["orders"] = joinedOrders
            params["uniqueId"] = configHttpClient.configApi2.uDID
            configHttpClient.engine.post(url, params, callback)
        } else {
            //非服务器草稿
            deleteSelectLocal()
        }
    }

    /**
     * For each checked item, the publish draft is removed if present, otherwise the work draft.
     * The reward-ad record is reset first. Checked positions are read before any removal so the
     * adapter rows can be dropped together.
     */
    private fun deleteSelectLocal() {
        val checkedPositions: Collection<Int> = adapter.checkedPositions
        val checkedItems: Collection<MDrafts> = adapter.getCheckedItems() as Collection<MDrafts>
        for (checkedItem in checkedItems) {
            if (checkedItem.publishDraft != null) {
                resetTplRewardAdPreferences(checkedItem.publishDraft.topic)
                PublishDraft.delete(context, checkedItem.publishDraft.id)
            } else if (checkedItem.workDraft != null) {
                resetTplRewardAdPreferences(checkedItem.workDraft.topic)
                WorkDraft.delete(appContext, checkedItem.workDraft.id)
            }
        }
        adapter.removeAtPositions(*checkedPositions.toTypedArray())
        draftViewModel.setSelectionMode(false)
        // Tells observers of draftAction that the counts reported by getCheckCount and
        // getTotalCount may have changed.
        draftViewModel.draftAction.value = DraftAction.CountChanged
    }

    /**
     * Only checked items whose topic has isGoods == 1 and a non-empty goods orderNo contribute;
     * their order numbers are the ones sent to the server.
     */
    private val checkedOrders: MutableList<String>
        get() {
            val checked = mutableListOf<String>()
            val checkedItems: Collection<MDrafts> = adapter.getCheckedItems() as Collection<MDrafts>
            for (checkedItem in checkedItems) {
                val topic = checkedItem.topicId
                if (topic?.isGoods == 1 && topic.goods != null && !TextUtils.isEmpty(topic.goods.orderNo)) checked.add(
                    topic.goods.orderNo
                )
            }
            return checked
        }

    /**
     * An empty sid asks for the first page of unfinished history of every type, with up to 500
     * entries per page.
     */
    private fun getData(sid: String) {
        val callback = DraftListCallback(sid, this)
        val url = httpClient.generateAPIUrl("checkout/history/unfinished")
        val params = hashMapOf("type" to "all", "sid" to sid)
        params["pagesize"] = 500.toString()
        httpClient.engine.get(url, params, callback)
    }

    /**
     * Reloads both local lists for the current user and clears cloudDraftList before asking for
     * the first cloud page, so the merge starts over.
     */
    private fun loadDrafts() {
        localPublishList.clear()
        localWorkList.clear()

        localPublishList.addAll(PublishDraft.getDraftList(appContext, accountAPI.user.id))
        localWorkList.addAll(WorkDraft.getWorkDraftList(appContext, accountAPI.user.id))
        cloudDraftList.clear()
        getData("")
    }

    /**
     * Acts only on reward-ad topics whose ad has been watched, writing a record for that topic id.
     */
    private fun resetTplRewardAdPreferences(topic: MTopic?) {
        if (topic != null && topic.isTplRewardAd) {
            if (tplRewardAdAPI.hasWatchedRewardAd(topic)) {
                tplRewardAdAPI.putRewardAdRecord(topic.topicId)
            }
        }
    }

    /**
     * After replacing the list and leaving selection mode, this runs at most one auto-open. A
     * forwarded order wins: if exactly one draft has that order it is opened, and the order is
     * cleared either way. Otherwise, in reward-ad mode, exactly one draft with topicId opens and
     * topicId becomes "-1". If no draft matches, a reward-ad record is written for topicId
     * instead. The flag is cleared in every branch.
     */
    private fun setDrafts() {
        adapter.replaceAll(combineDraftList)
        (binding.rvDrafts.originView as RecyclerViewWrapper).setEmptyVisible(adapter.isEmpty3)
        draftViewModel.setSelectionMode(false)

        if (!TextUtils.isEmpty(forwardOrderNo)) {
            val selected = mutableListOf<MDrafts>()
            // The local copy is compared against each draft's order; orderNo may be null, which
            // never equals the non-empty forwarded value.
            val forwardOrderNo = forwardOrderNo
            for (draft in combineDraftList) {
                val orderNo = draft.topicId?.goods?.orderNo
                if (forwardOrderNo == orderNo) {
                    selected.add(draft)
                }
            }
            if (selected.size == 1) {
                adapter.openTopicDraft(selected[0], 0)
            }
            this.forwardOrderNo = ""
        } else if (isUnFinishRewardAd) {
            val selectedList = mutableListOf<MDrafts>()
            for (draft in combineDraftList) {
                val topic = draft.topicId
                if (topic != null && TextUtils.equals(topicId, topic.topicId)) {
                    selectedList.add(draft)
                }
            }
            if (selectedList.size == 1) {
                adapter.openTopicDraft(selectedList[0], 0)
                topicId = "-1"
            } else if (selectedList.size == 0) {
                topicId?.let { tpId ->
                    tplRewardAdAPI.putRewardAdRecord(tpId)
                }
            }
            isUnFinishRewardAd = false
        }
    }

    override fun bindLayout(): Int {
        return R.layout.frag_draft_pager
    }

    override fun getCheckCount(): Int {
        return adapter.countChecked()
    }

    override fun getCheckOrderCount(): Int {
        return checkedOrders.size
    }

    override fun getTotalCount(): Int {
        return adapter.dataSize
    }

    /**
     * Any non-empty topicId, including the "-1" set after opening, makes the fragment report
     * result -1.
     */
    override fun onPerformStop() {
        super.onPerformStop()
        if (!TextUtils.isEmpty(topicId)) {
            setResult(-1, null)
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Arguments are read here, before the observers and the refresh in onVisibilityChanged can
        // use them.
        forwardOrderNo = getArgument(ORDER_NO)
        topicId = getArgument(TOPIC_ID)
        isUnFinishRewardAd = getArgument(UNFINISH_REWARD_AD, false)

        draftViewModel.selectionMode.observe(this) { isSelectMode: Boolean? ->
            binding.rvDrafts.setMode(if (isSelectMode!!) Mode.Disable else Mode.Start)
        }
        draftViewModel.draftAction.observe(this) { draftAction: DraftAction? ->
            if (!isVisibleToUser) return@observe
            when (draftAction) {
                DraftAction.DeletedChecked -> deleteCheckedDrafts()
                else -> {}
            }
        }
        binding.rvDrafts.apply {
            setLoadingView(LoadingView(theActivity, null))
            setEmptyView(
                EmptyView(
                    theActivity, EmptyStyle().apply {
                        maxWidth = 16
                        text = getString(R.string.tpl_draft_empty_hint)
                    })
            )

            setStateView(StateView(theActivity, null).also { sv ->
                sv.setNetworkState {
                    // Retry asks for the first cloud page again without reloading local drafts.
                    getData("")
                }
            })

            // Auto-loading is off. Load-more continues from the stored sid, while pull-to-refresh
            // rebuilds everything through loadDrafts.
            setAutoLoadEnable(false)
            setAdapter(this@CommonDraftFragment.adapter)

            setOnLoadListener { getData(sid) }
            setOnRefreshListener { _, _ -> loadDrafts() }
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(isVisible, fromParent)
        // Each time the fragment becomes visible, a refresh is requested in start mode.
        if (isVisible) binding.rvDrafts.refresh(Mode.Start, false)
    }

    /**
     * msid is the sid sent with the request, so an empty msid marks a first-page response.
     */
    class DraftListCallback(private val msid: String, private val fragment: CommonDraftFragment) :
        HttpClientBase.SidArrayCallback<MDrafts>() {
        override fun onError(err: ClientError): Boolean {
            // Ends the refresh and shows the empty view only if the recycler has no data, so rows
            // already loaded stay visible.
            fragment.binding.rvDrafts.apply {
                finishRefresh()
                showLoadingIfIdle()
                (originView as RecyclerViewWrapper).setEmptyVisible((originView as RecyclerViewWrapper).isDataEmpty)
            }
            return super.onError(err)
        }

        override fun onSuccess(sid: String, drafts: MutableList<MDrafts>, loadText: String?) {
            // A first-page response drops earlier cloud drafts, so refreshing does not duplicate
            // entries.
            if (TextUtils.isEmpty(msid)) {
                fragment.combineDraftList.clear()
                fragment.cloudDraftList.clear()
            }
            // Every page re-merges all cloud drafts collected so far with the full local lists.
            fragment.cloudDraftList.addAll(drafts)
            fragment.combineData(fragment.cloudDraftList)
            fragment.binding.rvDrafts.apply {
                // An empty sid in the response means there are no more pages; otherwise it becomes
                // the cursor for the next load-more.
                if (TextUtils.isEmpty(sid)) {
                    setLoadMoreEnable(false)
                    finishLoadFully()
                } else {
                    fragment.sid = sid
                }
                setResultSize(pageSize)
                finishRefresh()
                showLoadingIfIdle()
                (originView as RecyclerViewWrapper).setEmptyVisible(fragment.adapter.isEmpty3)
            }

            // Tells listeners the draft count changed after the list was rebuilt.
            fragment.draftViewModel.draftAction.value = DraftAction.CountChanged

            if (!TextUtils.isEmpty(fragment.topicId)) {
                //打开某个特定草稿，默认操作一次
                var selectCount = 0
                var selectDraft: MDrafts? = null
                for (next in fragment.combineDraftList) {
                    val topic = next.topicId
                    if (topic != null && fragment.topicId == topic.topicId) {
                        selectCount++
                        selectDraft = next
                    }
                }
                if (selectCount == 1) {
                    fragment.topicId = "-1"
                    fragment.adapter.openTopicDraft(
                        selectDraft!!,
                        fragment.adapter.indexOfItem(selectDraft)
                    )
                }
            }
        }
    }
}
