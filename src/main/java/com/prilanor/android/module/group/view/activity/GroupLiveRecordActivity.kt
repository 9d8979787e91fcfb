/*
 * Shows a group's live-stream replays as a paged list, plays a chosen replay, and lets the group
 * owner start a new live stream. Pages come from `GroupChatApi` using a cursor (`nextPageSid`).
 * Each response either replaces the adapter's rows (refresh) or appends to them (load-more), and
 * an empty cursor ends paging and prepares the empty state. `isLiveOngoing` is the shared gate: it
 * blocks creating a live stream and playing replays, and `setCreateLiveBtnPrs` greys out both
 * create buttons while a live stream runs. The screen is opened through `dispatchLiveRecord`,
 * which passes the group and an optional replay id to play straight away.
 */
package com.prilanor.android.module.group.view.activity

import android.annotation.SuppressLint
import com.prilanor.android.module.group.view.adapter.RemoveResultListener
import com.prilanor.android.module.group.view.adapter.ShareResultListener
import app.dialog.CallbackFuture
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.OnClick

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.model.MLiveRecord
import com.prilanor.android.module.R
import com.prilanor.android.module.R2
import com.prilanor.android.module.api.MediaAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.group.helper.GroupRecordReferrer
import com.prilanor.android.module.group.view.adapter.LiveRecordAdapter
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.micchat.R as MicchatR
import com.prilanor.android.module.micchat.room.LiveFloatingComponent
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.track.CreateLiveReferrer
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.params.CreateEntryType
import com.selvinor.SelneLio.params.OpenCreateEntryParams
import com.tencent.qcloud.tim.uikit.model.ChatVideoInfo
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.track.IMEventHelper
import com.tencent.qcloud.tim.uikit.ui.activity.VideoPlayActivity

import com.prilanor.android.app.core.ActivityFuture
import com.prilanor.android.common.mic.LiveConfigHolder
import com.prilanor.android.track.AnchorTracker
import com.prilanor.android.module.group.track.SensorEventCallback as EventCallback
import com.prilanor.android.utils.DensityUtils
import app.coroutine.launch as async
import com.prilanor.android.module.group.track.AdNavigator
import com.prilanor.android.module.group.api.GroupChatApi
import app.floating.FloatingManager.ComponentRegistry
import com.prilanor.android.common.widget.finishLoadMore
import com.prilanor.android.common.widget.showNoMoreData
import app.coroutine.onFailure as exception

/**
 * The screen slides in from the bottom and slides out the same way.
 */
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class GroupLiveRecordActivity : LocalActivityBase() {

    /**
     * Bound by ButterKnife from the layout; it hosts the list, its loading view and the state
     * view.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R2.id.rvRefresh)
    lateinit var rvRefresh: DpDragRefreshRecyclerView
    /**
     * Created in onSetupView with the group id and owner flag; every result of requestPlaybackList
     * lands here.
     */
    lateinit var recordAdapter: LiveRecordAdapter
    /**
     * Built in onSetupView; setCreateLiveBtnPrs and showEmptyState read its btnAction, so it must
     * be set before either runs.
     */
    lateinit var stateView: StateView

    /**
     * Filled from the "entity" argument that dispatchLiveRecord supplies.
     */
    @Navigation.Params("entity")
    private lateinit var groupInfo: GroupInfo

    @AutoWired
    @Transient
    val mediaApi: MediaAPI = Componentization.get(MediaAPI::class.java)
    /**
     * A Lazy holder, read via .value, so the HTTP client bound to this activity and its handler is
     * created on the first request.
     */
    val groupLiveApi = lazy { DpHttp.createHttp(this, handler, GroupChatApi::class.java) }
    val pageSize = 30
    /**
     * Cursor returned by the last successful page; an empty value asks the server for the first
     * page.
     */
    var nextPageSid = ""

    fun isLiveOngoing(): Boolean {
        // Lazily creates the shared live config holder before reading it
        if (LiveConfigHolder.instance == null) {
            // Double-checked locking: the second null test inside the lock stops two threads from
            // each creating a holder.
            synchronized(LiveConfigHolder::class) {
                if (LiveConfigHolder.instance == null) {
                    LiveConfigHolder.instance = LiveConfigHolder(null)
                }
            }
        }
        return LiveConfigHolder.instance!!.config.liveOngoing
    }

    fun requestPlaybackList(isRefresh: Boolean) {
        if (isRefresh) {
            // A refresh restarts from the first page (the cursor is kept until it succeeds) and
            // re-enables load-more, which the last page turns off.
            rvRefresh.setLoadMoreEnable(true)
        }
        // Example: after a page returns sid "abc", a load-more sends "abc", while a refresh sends
        // "" whatever nextPageSid holds.
        val cursor = if (isRefresh) "" else nextPageSid
        async {
            // The response destructures into the next cursor and this page's records; the cursor
            // is stored only once the call succeeds.
            val (sid, list) = groupLiveApi.value.getLiveRecordList(groupInfo.id, pageSize, cursor)
            nextPageSid = sid
            if (isRefresh) {
                recordAdapter.addItemsClear(list)
            } else {
                recordAdapter.appendItems(list)
            }
            // The first load's indicator gives way to the rows (or to the empty state below).
            (rvRefresh.originView as RecyclerViewWrapper).setLoadVisible(false)
            // An empty cursor means this was the last page, so load-more is switched off and the
            // state view is set up with the empty-state content.
            if (TextUtils.isEmpty(sid)) {
                rvRefresh.showNoMoreData()
                rvRefresh.setLoadMoreEnable(false)
                showEmptyState()
            }
            // The size reported to the list is always the configured page size, not list.size; the
            // end of the list is signalled only by the empty-cursor branch above.
            rvRefresh.setResultSize(rvRefresh.pageSize)
            rvRefresh.finishLoadMore()
            rvRefresh.finishRefresh()
            // With no rows, the state view is shown and the header create button hidden, because
            // the empty state carries its own button for the owner.
            if (recordAdapter.isEmpty) {
                (rvRefresh.originView as RecyclerViewWrapper).setStateVisible(true)
                findViewById<TextView>(R.id.tvCreateLive).visibility = android.view.View.GONE

            } else {
                findViewById<TextView>(R.id.tvCreateLive).visibility =
                    if (groupInfo.isOwner) android.view.View.VISIBLE else android.view.View.GONE
            }
        }.exception {
            rvRefresh.finishLoadMore()
            rvRefresh.finishRefresh()
            stateView.apply {
                setTopPercent(0.2f)
                ivEmotion.setBackgroundResource(R.drawable.ic_state_network_error)
                tvPrompt.text = "网络不稳定"
                btnAction.visibility = android.view.View.GONE
                tvPrompt.visibility = android.view.View.VISIBLE
                tvDesc.visibility = android.view.View.GONE
            }
            // The network-error state only replaces an empty list; rows already loaded stay
            // visible.
            if (recordAdapter.isEmpty) {
                (rvRefresh.originView as RecyclerViewWrapper).setStateVisible(true)
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun bindLayout() = R.layout.activity_group_live_record

    @SuppressLint("NonConstantResourceId")
    @OnClick(R2.id.tvCreateLive)
    fun forwardCreateLive() {
        // Does nothing while a live stream is ongoing, matching the greyed-out look set by
        // setCreateLiveBtnPrs.
        if (isLiveOngoing()) {
            return
        }
        val referrer = CreateLiveReferrer.GROUP_ROOM
        val chatName = groupInfo.chatName
        val groupId = groupInfo.id
        // Track entering the create page
        if (!EventCollector.isUntracked(SensorEntity.EnterCreatePage::class.java)) {
            EventCollector.enable(true, SensorEntity.EnterCreatePage::class.java)
            val callbackKey: Int? = SensorEntity.EnterCreatePage::class.java.hashCode()
            val callback = EventCallback(SensorEntity.EnterCreatePage::class.java)
            if (callbackKey == null) {
                component.addCallback(callback)
            } else {
                component.addCallback(callbackKey, callback)
            }
        } else {
            EventCollector.clearProperties(SensorEntity.EnterCreatePage::class.java)
        }
        val map = IMEventHelper.collectSchoolProperties()
        map["createlive_referrer"] = referrer.value
        map["groupchat_name"] = AnchorTracker.requireNonNull(chatName)
        map["groupchat_id"] = groupId
        EventCollector.attachProperties(SensorEntity.EnterCreatePage::class.java, map)
        // Opens the live-creation entry for this group with the bottom tab hidden.
        val params = OpenCreateEntryParams(CreateEntryType.FRAG_LIVE).apply {
            this.groupId = groupInfo.id
            this.isHideBottomTab = true
        }
        mediaApi.openCreateEntry(component, params)
    }

    override fun onSetupView(view: android.view.View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val liveId: String = getArgument("id", "")
        // A non-empty "id" argument starts playing that replay at once, while the list still loads
        // below.
        if (liveId.isNotEmpty()) {
            onPlayRecordVideo(liveId)
        }
        recordAdapter = LiveRecordAdapter(this, groupInfo.id, groupInfo.isOwner)
        rvRefresh.apply {
            setPageSize(this@GroupLiveRecordActivity.pageSize)
            setLoadingView(LoadingView(context, null))
            // Scrolling to the end continues from nextPageSid; pull-to-refresh restarts from the
            // first page.
            setOnLoadListener { requestPlaybackList(false) }
            setOnRefreshListener { _, _ -> requestPlaybackList(true) }

        }
        recordAdapter.apply {
            removeListener = object : RemoveResultListener {
                override fun onFailure() {
                    showToast("删除失败～")
                }

                // After a delete, if no rows remain, the list is re-fetched from the first page,
                // so the empty state or any rows left on the server appear.
                override fun onSuccess(pos: Int) {
                    showToast("删除成功")
                    recordAdapter.removeItem(pos)
                    if (recordAdapter.isEmpty) requestPlaybackList(true)
                }
            }
            shareListener = object : ShareResultListener {
                override fun onFailure() {
                    showToast("分享失败")
                }

                override fun onSuccess(pos: Int) {
                    performFinish("分享成功")
                }

            }
            // Item clicks play the replay only when no live stream is ongoing; otherwise a toast
            // is shown.
            addOnItemClickListener { liveRecord: MLiveRecord, _: Int ->
                if (!isLiveOngoing()) {
                    onPlayRecordVideo(liveRecord.liveId)
                } else {
                    showToast("直播进行中，请稍后重试")
                }
            }
        }
        stateView = StateView(this, null).apply {
            rvRefresh.setStateView(this)
        }
        rvRefresh.setAdapter(recordAdapter)
        // The initial load is a refresh, so the adapter is filled by replacing its rows.
        requestPlaybackList(true)
        // The create button starts owner-only; a load result can later hide it when the list is
        // empty.
        findViewById<TextView>(R.id.tvCreateLive).visibility =
            if (groupInfo.isOwner) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun performResume() {
        super.performResume()
        setCreateLiveBtnPrs()
    }

    /**
     * Applies the same enabled or disabled look to the header create button and the state view's
     * action button.
     */
    fun setCreateLiveBtnPrs() {
        if (isLiveOngoing()) {
            findViewById<TextView>(R.id.tvCreateLive).apply {
                this.isClickable = false
                this.setTextColor(
                    ContextCompat.getColor(
                        appContext,
                        R.color.app_white_70
                    )
                )
            }
            stateView.btnAction.apply {
                this.isClickable = false
                this.setTextColor(
                    ContextCompat.getColor(
                        appContext,
                        R.color.app_white_70
                    )
                )
            }
            (ComponentRegistry.find(LiveFloatingComponent::class.java.name) as LiveFloatingComponent?)?.apply {
                // When the floating live component is dismissed, this method runs again, so the
                // buttons are re-enabled once the live stream is no longer ongoing.
                dismissCallback = {
                    setCreateLiveBtnPrs()
                }
            }
        } else {
            findViewById<TextView>(R.id.tvCreateLive).apply {
                this.isClickable = true
                this.setTextColor(
                    ContextCompat.getColor(
                        appContext,
                        R.color.white
                    )
                )
            }
            stateView.btnAction.apply {
                this.isClickable = true
                this.setTextColor(
                    ContextCompat.getColor(
                        appContext,
                        R.color.white
                    )
                )
            }
        }
    }

    private fun onPlayRecordVideo(liveId: String) {
        async {
            val liveRecordInfo = groupLiveApi.value.getLiveRecordInfo(liveId)
            // A replay without a URL shows a toast and stops before tracking or opening the
            // player.
            if (liveRecordInfo.replayUrl.isNullOrEmpty()) {
                showToast("视频链接异常～")
                return@async
            }
            AdNavigator.trackPlayRecord(
                component,
                groupInfo.chatName,
                groupInfo.id,
                liveId,
                liveRecordInfo.title,
                GroupRecordReferrer.LIST
            )
            // A missing cover image is passed as an empty string; the URL is known to be non-empty
            // here.
            val videoInfo = ChatVideoInfo(
                liveRecordInfo.replayUrl!!, liveRecordInfo.imageUrl ?: ""
            )
            VideoPlayActivity.start(component, videoInfo)
        }.exception {
            // Only ClientError reaches the user; code 3444 gets a fixed message and other codes
            // show the server's prettyMsg. Other failures show nothing.
            if (it is ClientError) {
                component.showToast(if (it.code == 3444) "直播回放已删除" else it.prettyMsg)
            }
        }
    }

    /**
     * Sets up the state view's empty content; it becomes visible only when requestPlaybackList
     * finds the adapter empty.
     */
    private fun showEmptyState() {
        stateView.apply {
            setTopPercent(0.2f)
            ivEmotion.setBackgroundResource(MicchatR.drawable.ic_live_main_list_empty)
            tvPrompt.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
            tvPrompt.text = "当前没有直播回放"
            tvPrompt.setTextColor(ContextCompat.getColor(appContext, R.color.black))
            tvPrompt.visibility = android.view.View.VISIBLE
            tvDesc.visibility = android.view.View.GONE
            // Only the owner gets an action button, and it launches live creation through
            // CreateLiveClickListener.
            if (groupInfo.isOwner) {
                btnAction.apply {
                    visibility = android.view.View.VISIBLE
                    text = "发起直播"
                    textAlignment = android.view.View.TEXT_ALIGNMENT_CENTER
                    minWidth = DensityUtils.dp2px(context, 220f)
                    setBackgroundResource(R.drawable.bg_group_create_selector)
                    setOnClickListener(CreateLiveClickListener(this@GroupLiveRecordActivity))
                }
            }
        }
        // Re-applies the live-ongoing look so the newly configured action button starts greyed out
        // if a live stream is running.
        setCreateLiveBtnPrs()
    }

    companion object {
        const val NO_POSITION = 0

        @JvmStatic
        fun dispatchLiveRecord(
            view: ViewComponent,
            groupInfo: GroupInfo,
            liveId: String?
        ): CallbackFuture<String> {
            // The "entity" and "id" keys match the @Navigation.Params field and the getArgument
            // call in onSetupView.
            return view.dispatchActivityWithArgs<String>(
                GroupLiveRecordActivity::class.java, null,
                KeyValuePair("entity", groupInfo),
                KeyValuePair("id", liveId)
            )
        }
    }
}
