/*
 * Loads a group work's performance list page by page and follows the video-publish flow for that
 * work. onBind reads the group and work ids from the component arguments and registers with
 * EventBus, and onUnbind must undo that registration. loadPerformance pages with a cursor `sid`
 * that the server returns. Publish-service events arrive on the main thread in
 * onReceivedUploadEvent, which, together with dispatchPublishEvent, holds outgoing events in a
 * queue until the service reports a task id. The Request* helper classes run the publish and retry
 * calls and report back through this presenter's fields and view.
 */
package com.prilanor.android.module.group.view.pager.group_work.mvp

import com.prilanor.android.app.mvp.base.AbPresenter
import com.prilanor.android.app.mvp.empty.EmptyModel
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.PublishVideoAPI
import com.prilanor.android.module.http.DpHttp
import com.selvinor.SelneLio.model.group.work.GroupWorkPerformanceInfo
import com.selvinor.SelneLio.module.discover.publish.PublishEvent
import com.selvinor.SelneLio.params.PublishVideoParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.net.api.TimelineApi as DiscoverIntroService
import com.prilanor.android.module.group.api.GroupWorkRepository
import app.coroutine.launch
import app.module.event.VideoDeleteEvent
import app.track.PublishTrack
import app.coroutine.job.catchError
import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity
import kotlin.jvm.Transient

class GroupWorkPerformancePresenter : AbPresenter<EmptyModel, WorkPerformanceView>(),
    GroupWorkPerformanceContract.Presenter {

    lateinit var groupId: String
    lateinit var groupName: String
    lateinit var groupWorkId: String
    /**
     * Holds the last non-null workInfo from any loaded page; a successful publish updates it in
     * place.
     */
    var workInfo: GroupWorkPerformanceInfo? = null

    /**
     * Resolved from Componentization when the presenter is constructed, not when it is bound.
     */
    @AutoWired
    @Transient
    var accountAPI: AccountAPI =
        Componentization.get(AccountAPI::class.java)

    @AutoWired
    @Transient
    var publishVideoAPI: PublishVideoAPI =
        Componentization.get(PublishVideoAPI::class.java)

    /**
     * Lazy because it reads view.component, so the first use must come after a view is attached.
     */
    val groupWorkApi: GroupWorkRepository by lazy {
        val component = view.component
        DpHttp.create(component, component.handler, GroupWorkRepository::class.java)
    }

    val timelineApi: DiscoverIntroService by lazy {
        val component = view.component
        DpHttp.create(component, component.handler, DiscoverIntroService::class.java)
    }

    /**
     * Paging cursor: an empty value means the first page, and each response replaces it.
     */
    var sid = ""
    /**
     * Cleared when a load or a publish fails with code 3313; nothing here sets it back to true.
     */
    var canRequest = true

    override fun onBind() {
        // Missing arguments default to "", so these lateinit fields are always set after onBind;
        // reading them before onBind throws.
        groupId = view.component.getArgument("PARAM_GROUP_ID", "")
        groupName = view.component.getArgument("PARAM_GROUP_NAME", "")
        groupWorkId = view.component.getArgument("PARAM_GROUP_WORK_ID", "")
        // Needed for both @Subscribe methods to receive events; it stays paired with the
        // unregister in onUnbind.
        EventBus.getDefault().register(this)
    }

    override fun onUnbind() {
        EventBus.getDefault().unregister(this)
    }

    override fun loadPerformance(isReload: Boolean) {
        // Clearing the cursor makes the request below ask for the first page.
        if (isReload) {
            sid = ""
        }
        view.component.launch {
            // Asks for 20 items; the first-page flag is sid.isEmpty(). After a reload, sid ""
            // sends true, and a response sid "abc" makes the next call send false with "abc".
            val res = groupWorkApi.getWorkPerformance(
                groupWorkId,
                groupId,
                sid.isEmpty(),
                20,
                sid
            )
            sid = res.sid
            // A page without workInfo keeps the earlier value instead of wiping it.
            if (res.workInfo != null) {
                workInfo = res.workInfo
            }
            view.onWorkLoaded(isReload, res, null)
        }.catchError {
            // Every failure reaches the view as an error; one that is not a ClientError goes as a
            // client fault (90000).
            if (it is ClientError) {
                // Code 3313 also blocks later requests, but the error still reaches the view
                // below.
                if (it.code == 3313) {
                    canRequest = false
                }
            }
            view.onWorkLoaded(isReload, null, it as? ClientError
                ?: ClientError(it, ClientError.TYPE_CLIENT, 90000, it.localizedMessage))
        }
    }

    /** The list again from its first page. */
    fun loadData() = loadPerformance(true)

    /**
     * Any exception from the request propagates to the caller; requestPublishVideoError is the
     * matching handler for a Throwable.
     */
    suspend fun requestPublishVideo(entity: DBPublishEntity, propsId: String, event: PublishEvent) =
        RequestPublishVideoLambda1(entity, propsId, this, event)()

    fun requestPublishVideoError(event: PublishEvent, error: Throwable) = RequestPublishVideoLambda2(this, event)(error)

    suspend fun requestUploadRetry(entity: DBPublishEntity) = RequestUploadRetry1(this, entity)()

    fun requestUploadRetryError(error: Throwable) = RequestUploadRetry2(this)(error)

    /**
     * Before the service reports a task id, events are queued and the service is started. Two
     * events sent early are both queued, and the guard in startPublishService starts the service
     * only once.
     */
    fun dispatchPublishEvent(event: PublishEvent) {
        if (publishingTaskId == -1) {
            startPublishService()
            pendingPublishTaskList.add(event)
        } else {
            EventBus.getDefault().post(event)
        }
    }

    fun startPublishService() {
        if (publishingTaskId != -1) return
        publishVideoAPI.startPublishVideoService(view.component.theActivity, PublishVideoParams().apply {
            this.publishScene = PublishVideoParams.SCENE_GROUP_WORK_PUBLISH_VIDEO
            this.groupId = this@GroupWorkPerformancePresenter.groupId
            this.groupWorkId = this@GroupWorkPerformancePresenter.groupWorkId
        })
    }

    // <editor-fold defaultstate="collapsed" desc="视频发布">
    var publishingTaskId = -1
    val pendingPublishTaskList by lazy {
        ArrayList<PublishEvent>()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedUploadEvent(event: PublishEvent) {
        // Tasks of another work are its own page's to show and post.
        if (event.entities.any { it.groupWorkId != groupWorkId }) return
        when (event.action) {
            // <editor-fold defaultstate="collapsed" desc="发布">
            1 -> {
                val result = event.publishId
                // A publishId of -1 leaves publishingTaskId at -1 and keeps the queue for a later
                // attempt.
                if (result == -1) {
                    view.onUploadInitResult(false)
                    return
                }
                // Set before the replay so that dispatchPublishEvent posts each queued event
                // instead of adding it back to the list being iterated.
                publishingTaskId = result
                // 服务启动成功
                for (task in pendingPublishTaskList) {
                    dispatchPublishEvent(task)
                }
                // Safe to clear only after the loop, because the replay above posts the events and
                // adds nothing to the list.
                pendingPublishTaskList.clear()
                view.onUploadInitResult(true)
            }

            // These actions are forwarded only for a single entity; action 7 is also tracked
            // before the view is told.
            7, 8, 26, 28 -> {
                if (event.entities.size != 1) return
                view.apply {
                    if (event.action == 7) {
                        PublishTrack.trackPublishResult(event, "发布资源被损坏")
                    }
                    onUploadStateChanged(event)
                }
            }

            2 -> {
                // Resetting the id makes the next dispatchPublishEvent queue its event and start
                // the service again.
                publishingTaskId = -1
                view.onUploadStopped()
            }

            3 -> {
                // Action 3 hands the view the local entities carried by the event.
                view.onLocalEntitiesLoaded(event.entities)
            }

            4 -> {
                // Action 4 hands the view the newly added entities.
                view.onPublishEntityAdded(event.entities)
            }
            // </editor-fold>

            5 -> {
                // 没有处理多视频的情况
                if (event.entities.size != 1) return
                view.apply {
                    // Action 5 passes the whole event so the view can start the publish request.
                    onRequestPublish(event)
                }
            }

            6 -> {
                // 没有处理多视频的情况
                if (event.entities.size != 1) return
                PublishTrack.trackPublishResult(event, "素材上传失败")
                view.apply {
                    onPublishEntityUpdated(event)
                }
            }
        }
    }
    // </editor-fold>

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedVideoDeletedEvent(event: VideoDeleteEvent) {
        // Any VideoDeleteEvent reloads from the first page, whatever group it concerns.
        loadData()
    }
}
