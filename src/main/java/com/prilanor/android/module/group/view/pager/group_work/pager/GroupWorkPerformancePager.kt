/*
 * Shows one group work assignment: its title, content, time and submission count above a paged
 * list of submitted videos, plus the current user's own uploads in progress. The presenter drives
 * it through the WorkPerformanceView callbacks, which fill the list with videos from the server
 * and rows built from local publish entities. The uploading flag ties these together: it hides the
 * bottom button and the more button, makes back presses ask before stopping, and is cleared once
 * server data or a finished upload arrives. The more menu offers share, submit or edit, and delete
 * actions that run as coroutines and then reload or close the page.
 */
package com.prilanor.android.module.group.view.pager.group_work.pager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.prilanor.android.annotation.DoNotStrip
import app.dialog.BaseDialog as DialogBase
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.R
import com.prilanor.android.module.common.R.drawable
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.EventTrackHelpAPI
import com.prilanor.android.module.api.MediaAPI
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.base.mvp.LocalMVPPagerBase
import com.prilanor.android.module.group.helper.SubmitWorkType
import com.prilanor.android.module.group.view.pager.group_work.adapter.WorkPerformanceAdapter
import com.prilanor.android.module.group.view.pager.group_work.mvp.GroupWorkPerformancePresenter
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.module.widget.CommonBottomItemDialog
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.scrollable.ScrollableLayout
import com.prilanor.android.system.Platform
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.PublishMediaEntity
import com.selvinor.SelneLio.model.group.work.GroupWorkPerformance
import com.selvinor.SelneLio.model.group.work.GroupWorkPerformanceInfo
import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity
import com.selvinor.SelneLio.module.discover.publish.MPublishVideo
import com.selvinor.SelneLio.module.discover.publish.PublishEvent
import com.selvinor.SelneLio.params.CreateEntryType
import com.selvinor.SelneLio.params.OpenCreateEntryParams
import com.tencent.qcloud.tim.uikit.track.IMEventHelper

import kotlinx.android.synthetic.main.pager_group_work_performance.*

import app.coroutine.onFailure as catch
import app.util.updateListView as finishLoad
import app.util.finishRefresh as loadFailed
import java.io.Serializable
import extensions.android.ui.showIconToast
import app.base.dialog.action.DialogDismissPolicy as ConfirmDialogListener
import app.pager.PagerComponent
import com.prilanor.android.common.mic.LiveConfigHolder
import app.coroutine.launch
import com.prilanor.android.module.group.track.AdNavigator
import app.track.AbstractTracker
import com.prilanor.android.module.group.view.pager.group_work.mvp.WorkPerformanceView
import com.prilanor.android.utils.DensityUtils
import app.module.event.VideoPermissionEvent
import com.prilanor.android.common.share.ShareHelper
import lib.app.module.detail.result.DetailResultHandler
import com.alibaba.fastjson.JSON as JsonHelper
import org.greenrobot.eventbus.EventBus

/**
 * Adapter rows are either server videos or MPublishVideo rows wrapped around a local
 * DBPublishEntity; upload events find their row by the entity uuid.
 */
class GroupWorkPerformancePager : LocalMVPPagerBase<GroupWorkPerformancePresenter>(), WorkPerformanceView {

    /**
     * Filled from the navigation parameter; it picks the bottom button visibility, the menu labels
     * and whether delete removes the whole work or only the user's own submission.
     */
    @Navigation.Params("PARAM_IS_GROUP_OWNER")
    private var groupOwner: Boolean = false

    @AutoWired
    @Transient
    private val accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    @AutoWired
    @Transient
    private val videoDetailApi: VideoDetailAPI = Componentization.get(VideoDetailAPI::class.java)

    @AutoWired
    @Transient
    private val mediaApi: MediaAPI = Componentization.get(MediaAPI::class.java)

    @AutoWired
    @Transient
    private val eventTrackApi: EventTrackHelpAPI = Componentization.get(EventTrackHelpAPI::class.java)

    /**
     * Set once the create entry has been opened and cleared when its result resolves, so repeated
     * taps cannot open a second one.
     */
    private var submitting: Boolean = false
    /**
     * Only setUploading changes this, so the two buttons it hides stay in step with it.
     */
    private var uploading = false
    /**
     * Height in pixels cut from the content text view by bindWorkInfo; 0 when nothing is hidden.
     */
    private var contentHiddenHeight = 0
    /**
     * Assigned in onSetupView, so setUploading and bindWorkInfo must not run before the view is
     * set up.
     */
    private lateinit var moreButton: View

    /**
     * Created on first use; the adapter gets this pager as its argument.
     */
    private val adapter by lazy { WorkPerformanceAdapter(this) }

    fun isGroupOwner() = groupOwner

    override fun bindLayout() = R.layout.pager_group_work_performance

    /**
     * A result may carry data, an error or both, and each is handled on its own; data also clears
     * the uploading state and starts the presenter's publish service.
     */
    override fun onWorkLoaded(isRefresh: Boolean, data: GroupWorkPerformance?, error: ClientError?) {
        if (data != null) {
            // The list receives the refresh flag together with the page's sid and results, so the
            // presenter can track paging through sid.
            scrollable_pager.finishLoad(
                isRefresh,
                data.sid,
                data.results
            )

            data.workInfo?.run {
                bindWorkInfo(this)
            }
            setUploading(false)
            presenter.startPublishService()
        }
        if (error != null) {
            scrollable_pager.loadFailed()
        }
    }

    override fun onWorkError(error: ClientError?) {
        // Only these two codes open a dialog, whose confirm returns to the main activity; any
        // other error, or null, is ignored here.
        if (error != null && (error.code == 3007 || error.code == 3008)) {
            CommonAlertDialog.createTitleMessage(this, error.msg + "\n（详情请到【消息】内查看）", "回首页").let {
                it.listener = object : ConfirmDialogListener() {
                    override fun onConfirm(base: DialogBase) {
                        base.dismiss()
                        Navigation.restoreMainActivity()
                    }
                }
                it.show()
            }
        }
    }

    override fun onUploadInitResult(success: Boolean) {
        if (!success) {
            showToast("初始化上传服务失败")
        }
    }

    /**
     * For each local entity, a row for the same video is replaced in place; otherwise it is added
     * at the top and the list scrolls there. E.g. two entities with no existing rows both end up
     * at position 0 in turn, so the last one is shown first.
     */
    override fun onLocalEntitiesLoaded(entities: ArrayList<DBPublishEntity>) {
        setUploading(true)

        entities.forEach {
            val video = MPublishVideo(accountApi.user, it)
            adapter.findPosition(video).let { position ->
                if (position >= 0) {
                    adapter.setItem(position, video)
                } else {
                    adapter.insertItem(0, video)
                    (scrollable_pager.originView as RecyclerViewWrapper).scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Returns early when the value is unchanged, so repeated calls do not reapply visibility.
     */
    fun setUploading(uploading: Boolean) {
        if (this.uploading == uploading) {
            return
        }

        this.uploading = uploading

        btnBottom.visibility = if (uploading) View.GONE else View.VISIBLE

        moreButton.visibility = if (uploading) View.GONE else View.VISIBLE
    }

    override fun onPublishEntityAdded(entities: ArrayList<DBPublishEntity>) {
        // Only the first entity of the list is shown; the adapter chooses where the row goes.
        val entity = entities[0]
        adapter.setItem(MPublishVideo(accountApi.user, entity))
    }

    /**
     * Any state change ends the uploading state and drops the row with the event's uuid, if
     * present. Of the action codes, only 28 also reloads the list; 7, 8 and 28 show their own
     * toast, and other codes show none.
     */
    override fun onUploadStateChanged(event: PublishEvent) {
        setUploading(false)

        val position = adapter.indexOfUuid(event.entities[0].uuid)
        if (position >= 0) {
            adapter.removeItem(position)
        }

        when (event.action) {
            7 -> showToast("待上传的任务被移除, 上传失败")
            8 -> showToast("上传的任务缺少 ossKey, 上传失败")
            28 -> {
                showToast("上传已被取消")
                presenter.loadData()
            }
        }
    }

    override fun onPublishEntityUpdated(event: PublishEvent) {
        // Updates a row only when one with that uuid is still shown, so a row already removed is
        // not added back.
        if (adapter.indexOfUuid(event.entities[0].uuid) >= 0) {
            adapter.setItem(MPublishVideo(accountApi.user, event.entities[0]))
        }
    }

    /**
     * Puts the loaded video into the list and rebinds the header from the presenter's current work
     * info; the error argument is not read.
     */
    override fun onSquareVideoLoaded(data: MSquareVideo, error: ClientError?) {
        adapter.setItem(data)

        presenter.workInfo?.run {
            bindWorkInfo(this)
        }
        setUploading(false)
    }

    override fun onRequestPublish(event: PublishEvent) {
        // The first entity's uploaded video key, cover key and brief are copied into its edit info
        // and the topic is cleared before the publish request.
        val showEntity = event.entities[0]
        showEntity.editVideoInfo.videoKey = showEntity.videoOssKey
        showEntity.editVideoInfo.imageKey = showEntity.coverOssKey
        showEntity.editVideoInfo.brief = showEntity.brief
        showEntity.editVideoInfo.topicId = ""
        val jsonObject: JSONObject? = JsonHelper.parseObject(showEntity.publishEvents)
        // Takes the first element of a "prop_id" array in the entity's publishEvents JSON as a
        // string, or an empty string when the JSON, the key or the array is missing or empty.
        val propId = (jsonObject?.get("prop_id") as? JSONArray)?.firstOrNull()?.toString().orEmpty()
        // Runs on the presenter's view component; a failure is handed to requestPublishVideoError
        // with the same event.
        presenter.view.component.launch {
            presenter.requestPublishVideo(showEntity, propId, event)
        }.catch { presenter.requestPublishVideoError(event, it) }
    }

    override fun onUploadStopped() {
        setUploading(false)
    }

    /**
     * Returns uploading, so a back press while uploading is consumed and only the dialog is shown;
     * otherwise it passes through.
     */
    override fun onBackPressed(up: Boolean): Boolean {
        if (uploading) {
            CommonAlertDialog.createTitled(component, "返回会停止作业上传\n确定要停止上传吗？", "停止上传", "取消").run {
                listener = object : ConfirmDialogListener() {
                    override fun onConfirm(base: DialogBase) {
                        base.dismiss()
                        // Checked again because the upload may finish while the dialog is open;
                        // confirming then does nothing.
                        if (!uploading) {
                            return
                        }

                        presenter.dispatchPublishEvent(PublishEvent().apply {
                            action = 28
                            // Sends action 28 for the row at position 0, the position where new
                            // local uploads are inserted; the cast requires that row to be backed
                            // by a DBPublishEntity.
                            entities.add(adapter.getItem(0).publishEntity as DBPublishEntity)
                        })
                    }
                }
                show()
            }
        }

        return uploading
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Data is first requested when the page is lazily loaded, not in onSetupView.
        presenter.loadData()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val scrollableView = sv.originView as ScrollableLayout
        // The scroll helper of the outer layout is given a callback object built with this pager.
        scrollableView.helper.provider = ScrollHelperCallback(this)

        // A tappable icon padded 16dp on the left and 8dp on the right becomes the title bar's
        // right action and opens the more menu.
        val moreOptions = ImageView(titleBar.context).apply {
            setPadding(
                DensityUtils.dp2px(context, 16F),
                0,
                DensityUtils.dp2px(context, 8F),
                0
            )
            setImageDrawable(getAppDrawable(R.mipmap.view_options_dark_vertical))
            setOnClickListener(MoreMenuClickListener(this@GroupWorkPerformancePager))
        }

        moreButton = moreOptions
        titleBar.setRightContainer(moreOptions)
        titleBar.setLeftBackDrawble(R.mipmap.ic_room_back)

        val pagerView = scrollable_pager
        pagerView.setAdapter(adapter)
        pagerView.setLoadMoreEnable(true)
        // The state view gets a network listener built from the pager view and this page.
        val stateView = StateView(pagerView.context, null)
        stateView.setNetworkState(NetworkStateListener(pagerView, this))
        pagerView.setStateView(stateView)

        pagerView.setEmptyView(EmptyView(pagerView.context, null as AttributeSet?).apply {
            emptyStyle.topPercent = 0F
            setText("还没有人交作业")
            setEmotion(R.mipmap.bg_empty_work)
        })
        pagerView.setOnRefreshListener(RefreshListener(this))
        pagerView.setOnLoadListener(LoadListener(this))

        // Group owners never see the bottom button; for other users setUploading and bindWorkInfo
        // change it later.
        btnBottom.visibility = if (groupOwner) View.GONE else View.VISIBLE

        // The first share action sends the video's mini program share data through the component;
        // the second shares its h5 data to the WeChat moments platform.
        adapter.onShareWx1Listener = { video, _ ->
            component.run {
                ShareHelper.shareToMiniProgram(this, video.wxLiteShare, ShareHelper.ShareCallback(this, true))
            }
        }

        adapter.onShareWx2Listener = { video, _ ->
            ShareHelper.shareTo(component, Platform.WechatCircle, video.h5Share)
        }

        // Only rows backed by a local DBPublishEntity can be cancelled: action 25 is sent for that
        // entity and the list reloads.
        adapter.onCancelListener = { video, _ ->
            val publishEntity = (video.publishEntity as? DBPublishEntity)
            if (publishEntity != null) {
                presenter.dispatchPublishEvent(PublishEvent().apply {
                    action = 25
                    entities.add(publishEntity)
                })
                presenter.loadData()
            }
        }

        // When the presenter cannot request any more, a toast says the work was deleted by the
        // group owner; otherwise a local upload row retries and failures go to
        // requestUploadRetryError.
        adapter.onRetryListener = { video, _ ->
            if (!presenter.canRequest) {
                showToast("作业已被群主删除")
            } else {
                val publishEntity = video.publishEntity as? DBPublishEntity
                if (publishEntity != null) {
                    presenter.view.component.launch {
                        presenter.requestUploadRetry(publishEntity)
                    }.catch { presenter.requestUploadRetryError(it) }
                }
            }
        }

        adapter.addOnItemClickListener(ItemClickWrapper { item, position ->
            openVideoPage(item, position)
        })
    }

    /**
     * Opens video details only when no live session is running.
     */
    fun openVideoPage(item: MSquareVideo?, position: Int) {
        // The shared live config holder is created on first use with double-checked locking on its
        // class, so only one instance is made.
        if (LiveConfigHolder.instance == null) {
            synchronized(LiveConfigHolder::class) {
                if (LiveConfigHolder.instance == null) {
                    LiveConfigHolder.instance = LiveConfigHolder(null)
                }
            }
        }
        if (LiveConfigHolder.instance!!.liveState.isLiveStarted) {
            showToast("直播进行中，请稍后重试")
            return
        }

        // a missing item at position 0 stands for the user's own submitted work
        val isOnlyMyWork = item == null && position == 0
        if (isOnlyMyWork) {
            val originUrl = presenter.workInfo?.userSubmitWork
            if (originUrl != null) {
                videoDetailApi.forwardTplDetail<Serializable>(component, SquareOpenType.Default(originUrl), null)
            }
        } else {
            // The list is copied before opening the detail page, and the copy is passed to the
            // detail result handler, which may update the adapter and gives back a new sid for the
            // presenter.
            val snapshot = ArrayList(adapter.getItems(true))
            videoDetailApi.forwardTplDetail<Serializable>(
                this,
                SquareOpenType.GroupWork(presenter.groupWorkId, presenter.groupId, presenter.sid, item, snapshot),
                null
            ).then {
                if (isOnlyMyWork) {
                    return@then
                }
                DetailResultHandler.handleResult(it, adapter, snapshot, scrollable_pager) {
                    presenter.sid = it
                }
            }
        }
    }

    /**
     * Opens the shooting entry to submit or update the user's work; it does nothing while a
     * previous entry is still open or before the work info is loaded.
     */
    fun openWorkShoot() {
        if (submitting) {
            return
        }

        presenter.workInfo?.run {
            // An empty userSubmitWork means nothing was submitted yet, so the type is SUBMIT;
            // otherwise UPDATE.
            val type = if (userSubmitWork.isEmpty()) SubmitWorkType.SUBMIT else SubmitWorkType.UPDATE
            val chatName = presenter.groupName
            val chatId = presenter.groupId
            val taskId = id
            val taskTitle = title

            // the lifecycle callback is registered only once per event type
            if (!EventCollector.isUntracked(SensorEntity.SubmitTask::class.java)) {
                EventCollector.enable(true, SensorEntity.SubmitTask::class.java)
                val key: Int? = SensorEntity.SubmitTask::class.java.hashCode()
                val callback = AbstractTracker.TrackCallback(SensorEntity.SubmitTask::class.java)
                if (key == null) {
                    component.addCallback(callback)
                } else {
                    component.addCallback(key, callback)
                }
            } else {
                EventCollector.clearProperties(SensorEntity.SubmitTask::class.java)
            }
            // The school properties are extended with the submit type, group chat name and id, and
            // task id and title, then attached to SubmitTask events.
            val properties = IMEventHelper.collectSchoolProperties()
            properties["submit_type"] = type.value
            properties["groupchat_name"] = AdNavigator.requireNonNull(chatName)
            properties["groupchat_id"] = chatId
            properties["task_id"] = taskId
            properties["task_title"] = taskTitle
            EventCollector.attachProperties(SensorEntity.SubmitTask::class.java, properties)

            eventTrackApi.trackGroupWorkShoot()
            mediaApi.openCreateEntry(component,
                OpenCreateEntryParams(CreateEntryType.FRAG_SHOOT).apply {
                    groupId = presenter.groupId
                    workId = this@run.id
                    isChatWork = true
                    isShowLiveTab = false
                }
            ).then { submitting = false }

            // Set after the entry is opened; the then callback clears it when the entry's result
            // resolves.
            submitting = true
        }
    }

    /**
     * A PublishMediaEntity extra of this page's work is handled here and consumes the intent. It
     * removes the current user's row, lowers commitCount when they had submitted work, and
     * dispatches action 21. Any other intent goes to super.
     */
    override fun dispatchIntent(spread: Boolean, receiver: Class<out ViewComponent>?, intent: Intent): Boolean {
        when (val entity = intent.getSerializableExtra("entity")) {
            is PublishMediaEntity -> if (entity.groupWorkId == presenter.groupWorkId) {
                val userId = accountApi.user.id
                adapter.run {
                    // Only the first row whose userId matches the current user is removed; nothing
                    // happens when there is none.
                    getItems(false)
                        .indexOfFirst { it.userId == userId }
                        .takeIf { it >= 0 }
                        ?.let { removeItem(it) }
                }

                presenter.workInfo?.run {
                    if (userSubmitWork.isNotEmpty()) {
                        // Lowered only when the user had a submission, e.g. a count of 5 becomes
                        // 4; a user with no earlier submission leaves it unchanged.
                        commitCount -= 1
                    }
                }

                presenter.dispatchPublishEvent(PublishEvent().apply {
                    action = 21
                    mediaEntity = entity
                })

                return true
            }
        }
        return super.dispatchIntent(spread, receiver, intent)
    }

    /**
     * Fills the header from the work info; when the list has rows, the content text is cut down so
     * part of it stays hidden.
     */
    fun bindWorkInfo(workInfo: GroupWorkPerformanceInfo) {
        tvContent.apply {
            // Limits are reset so the text view measures its full content before the posted block
            // reads lineCount and height.
            maxHeight = Int.MAX_VALUE
            minHeight = 0
            text = workInfo.content
            if (adapter.dataSize != 0) {
                // Posted so it runs after layout, when lineCount, lineHeight and the heights are
                // known.
                post {
                    // E.g. 20 lines, a layoutContentMore height of 120 and a lineHeight of 40 give
                    // 20 - 3 - 10 = 7 hidden lines, so 280 pixels are hidden and the text view
                    // shrinks by 280.
                    val hiddenLines = lineCount - this@GroupWorkPerformancePager.layoutContentMore.height / lineHeight - 10
                    contentHiddenHeight = if (hiddenLines > 0) lineHeight * hiddenLines else 0
                    this@GroupWorkPerformancePager.layoutContentMore.visibility =
                        if (contentHiddenHeight > 0) View.VISIBLE else View.GONE
                    setHeight(height - contentHiddenHeight)
                }
            }
        }

        if (!groupOwner) {
            // For other users the more button appears only after they have submitted work; owners
            // keep the visibility it already has.
            moreButton.visibility = if (workInfo.userSubmitWork.isNotEmpty()) View.VISIBLE else View.GONE
        }
        btnBottom.text = if (workInfo.userSubmitWork.isEmpty()) "交作业" else "查看我的作业"
        tvTitle.text = workInfo.title
        // Shows the creation time when there is no update time and the update time otherwise; both
        // drop their last three characters, so the chosen string must be at least three characters
        // long.
        tvUpdate.text = if (workInfo.updateTime.isEmpty())
            "发布时间：${workInfo.createdAt.subSequence(
                0,
                workInfo.createdAt.length - 3
            )}" else
            "更新时间：${workInfo.updateTime.subSequence(
                0,
                workInfo.updateTime.length - 3
            )}"
        tvSubmittedNum.text = "已提交作业(${workInfo.commitCount})"
    }

    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()

    override fun supportSlide() = false

    /**
     * Builds a bottom menu whose labels and actions depend on groupOwner; each item dismisses the
     * menu at once while any launched coroutine goes on.
     */
    fun showMoreMenuDialog() {
        CommonBottomItemDialog(component).run {
            // Disabled for the group owner; members share the work to the group with a loading
            // indicator, then a success or failure toast.
            addItem("分享到群内", enabled = !groupOwner) {
                this@GroupWorkPerformancePager.launch {
                    showLoading("")
                    this@GroupWorkPerformancePager.presenter.groupWorkApi.shareGroupsWork(this@GroupWorkPerformancePager.presenter.groupId, this@GroupWorkPerformancePager.presenter.groupWorkId)
                    hideLoading()
                    this@GroupWorkPerformancePager.showIconToast(drawable.ic_toast_success, "分享成功")
                }.catch {
                    hideLoading()
                    this@GroupWorkPerformancePager.showIconToast(drawable.ic_toast_failure, "分享失败")
                }
                it.dismiss()
            }

            // The owner edits the work in GroupWorkPublishPager with its group id, work id, title
            // and content, and the list reloads only when that pager returns true; members start a
            // new submission through openWorkShoot.
            addItem(if (groupOwner) "修改作业" else "提交新的作业") {
                if (isGroupOwner()) {
                    val workInfo = this@GroupWorkPerformancePager.presenter.workInfo
                    if (workInfo != null) {
                        (this@GroupWorkPerformancePager.component as PagerComponent).dispatchPager<java.io.Serializable>(
                            GroupWorkPublishPager::class.java,
                            mapOf(
                                "KEY_GROUP_ID" to this@GroupWorkPerformancePager.presenter.groupId,
                                "KEY_WORK_ID" to this@GroupWorkPerformancePager.presenter.groupWorkId,
                                "KEY_WORK_TITLE" to workInfo.title,
                                "KEY_WORK_CONTENT" to workInfo.content
                            ),
                            null
                        ).then {
                            if (it == true) {
                                this@GroupWorkPerformancePager.presenter.loadData()
                            }
                        }
                    }
                } else {
                    openWorkShoot()
                }
                it.dismiss()
            }

            // Asks for confirmation first; both roles share one dialog whose message depends on
            // the role.
            addItem(if (groupOwner) "删除该作业" else "删除作品") {
                CommonAlertDialog.createMessage(this@GroupWorkPerformancePager, if (groupOwner) "确定删除该条群作业？" else "确定删除已提交的作业？").run {
                    listener = object : ConfirmDialogListener() {
                        override fun onConfirm(base: DialogBase) {
                            base.dismiss()

                            this@GroupWorkPerformancePager.launch {
                                showLoading("")
                                if (isGroupOwner()) {
                                    this@GroupWorkPerformancePager.presenter.groupWorkApi.deleteGroupWork(this@GroupWorkPerformancePager.presenter.groupWorkId)
                                } else {
                                    // A member deletes only their own submission; when they had a
                                    // submitted video, a VideoPermissionEvent for it is posted
                                    // with "public" and false.
                                    this@GroupWorkPerformancePager.presenter.groupWorkApi.deleteMineWork(this@GroupWorkPerformancePager.presenter.groupId, this@GroupWorkPerformancePager.presenter.groupWorkId)

                                    this@GroupWorkPerformancePager.presenter.workInfo?.run {
                                        if (userSubmitWork.isNotEmpty()) {
                                            EventBus.getDefault().post(VideoPermissionEvent(userSubmitWork, "public", false))
                                        }
                                    }
                                }

                                hideLoading()
                                this@GroupWorkPerformancePager.showIconToast(drawable.ic_toast_success, "删除成功")
                                // After deleting the whole work the owner's page closes; a
                                // member's page reloads to show the list without their submission.
                                if (isGroupOwner()) {
                                    this@GroupWorkPerformancePager.finish()
                                } else {
                                    this@GroupWorkPerformancePager.presenter.loadData()
                                }
                            }.catch {
                                hideLoading()
                                this@GroupWorkPerformancePager.showIconToast(drawable.ic_toast_failure, "删除失败")
                            }
                        }
                    }
                    show()
                }
                it.dismiss()
            }

            show()
        }
    }

}
