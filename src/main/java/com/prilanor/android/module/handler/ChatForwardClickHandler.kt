/*
 * Routes taps on forwarded chat message cards to a screen, a tracking event or an injected API,
 * chosen by the ChatForward subtype. Live room cards first hide a floating window that is showing
 * the same live, then join the room. Replay, work and course cards fetch details in a coroutine,
 * post tracking, and open a player or the work screen. Those three branches share the inherited
 * job field. Each cancels the earlier job, stores its own, and clears the field on completion only
 * while it is still the stored one.
 */
package com.prilanor.android.module.handler

import com.prilanor.android.app.core.Navigation
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.SettingAPI
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.c2c.view.activity.C2CChatDetailActivity
import com.prilanor.android.module.group.helper.GroupCourseReferrer
import com.prilanor.android.module.group.helper.GroupRecordReferrer
import com.prilanor.android.module.group.view.dialog.GroupChatNoticeDialog
import com.prilanor.android.module.group.view.pager.group_work.GroupWorkModule
import com.prilanor.android.module.group.view.pager.group_work.pager.GroupWorkPerformancePager
import com.prilanor.android.module.live.room.manager.JoinLiveRoomManager
import com.prilanor.android.module.micchat.room.LiveFloatingComponent
import com.prilanor.android.module.micchat.room.floating.FloatingDismissMethod
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.track.InRoomResource
import com.selvinor.SelneLio.constants.SquareOpenType
import com.tencent.qcloud.tim.uikit.model.ChatVideoInfo
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForwardClickListener
import com.tencent.qcloud.tim.uikit.track.GroupAnnounceReferrer
import com.tencent.qcloud.tim.uikit.track.GroupToolbarType
import com.tencent.qcloud.tim.uikit.track.GroupWorkReferrer
import com.tencent.qcloud.tim.uikit.track.IMEventHelper
import com.tencent.qcloud.tim.uikit.ui.activity.VideoPlayActivity
import com.prilanor.android.componentization.LazyApi
import com.prilanor.android.module.group.api.GroupChatApi
import com.prilanor.android.module.group.api.GroupWorkRepository
import com.prilanor.android.module.handler.BaseChatClickHandler
import com.prilanor.android.module.live.room.manager.JoinLiveRoomCallback
import app.coroutine.launch as launchJob
import com.prilanor.android.module.group.api.GroupLessonRepository
import com.prilanor.android.module.group.track.AdNavigator
import com.prilanor.android.module.group.track.SensorEventCallback as SensorEventCallback2
import app.floating.FloatingManager.ComponentRegistry
import com.prilanor.android.track.InRoomLauncher as LiveRoomTracker
import app.coroutine.job.catchError

/**
 * @see [ChatEventClickHandler]
 */
class ChatForwardClickHandler(context: ChatContext) : BaseChatClickHandler(context), ChatForwardClickListener {
    init {
        // Fills the AutoWired lateinit fields below. Reading any of them before injection would
        // throw UninitializedPropertyAccessException.
        com.prilanor.android.componentization.Componentization.inject(this)
    }

    @AutoWired
    lateinit var videoDetailApi: VideoDetailAPI

    @AutoWired
    lateinit var accountApi: AccountAPI

    @AutoWired
    lateinit var configApi: ConfigAPI

    @AutoWired
    lateinit var commonApi: CommonAPI

    @AutoWired
    lateinit var settingApi: SettingAPI

    /**
     * The repositories are only read through value inside the launched coroutines. Each is built
     * from the chat context and its handler.
     */
    private val groupWorkRepo = LazyApi(context, context.handler, GroupWorkRepository::class.java)

    private val liveRecordRepo = LazyApi(context, context.handler, GroupChatApi::class.java)

    private val groupLessonRepo = LazyApi(context, context.handler, GroupLessonRepository::class.java)

    override fun onForwardClick(forward: ChatForward) {
        // Stops before any branch when the context is null or unavailable, so no tap starts work
        // against a finished screen.
        if (chatContext.isNullOrUnavailable()) return
        when (forward) {
            is ChatForward.LiveRoom -> forward.liveId.also { liveId ->
                chatInfo()?.also {
                    // Enter-room tracking is posted once per tap, before the floating-window check
                    // and the join. It uses the chat's name and id.
                    LiveRoomTracker.trackEnterRoom(chatContext, InRoomResource.GROUP, it.chatName, it.id)

                    // The nullable cast turns a missing component into null. The id comparison is
                    // then false and no dismissal is attempted.
                    val component =
                        ComponentRegistry.findComponent(LiveFloatingComponent::class.java.name) as LiveFloatingComponent?
                    if (component?.getInfoData()?.id == liveId) {
                        // 正在处于悬浮窗，在从聊天群进入直播间时需要隐藏
                        ComponentRegistry.dispatcher.apply {
                            val name = LiveFloatingComponent::class.java.name
                            // dismissFinished runs before the window map is read. If no window is
                            // registered under the class name, only an error is logged and the
                            // join below still happens.
                            dismissFinished()
                            val windows = getStandardWindows()
                            windows[name]?.also { window -> realCallDismiss(window, FloatingDismissMethod.DISMISS) }
                                ?: logger.error("隐藏失败，可能实例不存在，或者以被标记为finish状态")
                        }
                    }

                    // The join runs whether or not a floating window was found. The callback is
                    // built around this handler.
                    JoinLiveRoomManager.joinLiveRoomById(
                        chatContext,
                        liveId,
                        JoinLiveRoomCallback(this)
                    )
                }
            }
            is ChatForward.LiveReplay -> forward.model.also { model ->
                if (Navigation.getTopActivity() !is VideoPlayActivity) {
                    // This whole branch is skipped while a VideoPlayActivity is on top. Cancelling
                    // the previous job means a second tap replaces a pending fetch instead of
                    // stacking another.
                    job?.cancel()
                    val newJob = chatContext.launchJob {
                        // A missing chatInfo ends the job silently, with no toast and no request.
                        val data = chatInfo() ?: return@launchJob
                        val result = liveRecordRepo.value.getLiveRecordInfo(model.liveId)
                        // Null and empty URLs both get a toast and stop here. The non-null
                        // assertion below relies on this check.
                        if (result.replayUrl.isNullOrEmpty()) {
                            chatContext.showToast("视频链接异常～")
                            return@launchJob
                        }

                        AdNavigator.trackGroupRecord(chatContext, data.chatName, data.id, result.liveId, result.title, GroupRecordReferrer.MESSAGE)
                        // A null cover image becomes an empty string, while the replay URL is
                        // already known to be non-empty.
                        VideoPlayActivity.start(chatContext, ChatVideoInfo(result.replayUrl!!, result.imageUrl ?: ""))
                    }
                    // Failures go to handleError with code 3444 and the deleted-replay message.
                    // The code and text are passed through as given.
                    newJob.catchError { handleError(it, 3444, "直播回放已删除") }
                    newJob.bind()
                    job = newJob
                    // The identity check keeps a replaced job from clearing its successor. For
                    // example, tap A stores job1, then tap B cancels job1 and stores job2. When
                    // job1 completes, job is job2, so it stays set.
                    newJob.invokeOnCompletion { if (job === newJob) job = null }
                }
            }
            is ChatForward.CreateWork -> forward.model.also { model ->
                if (Navigation.getTopActivity() !is GroupWorkModule) {
                    job?.cancel()
                    val newJob = chatContext.launchJob {
                        // groupInfo is used here because its owner is compared with the current
                        // account id to build PARAM_IS_GROUP_OWNER.
                        val data = groupInfo() ?: return@launchJob
                        // The fetched detail feeds only the tracking event. The screen arguments
                        // use model.workId and the group fields.
                        val workModel = groupWorkRepo.value.getWorkDetail(model.workId, data.id)

                        IMEventHelper.postGroupWorkEvent(chatContext, GroupWorkReferrer.WORKINFO, data.chatName, data.id, workModel.id, workModel.title)

                        // The key_pager_intent value names the performance pager class that
                        // GroupWorkModule is asked to show.
                        chatContext.dispatchActivityWithArgs<java.io.Serializable>(
                            GroupWorkModule::class.java, null,
                            KeyValuePair("key_pager_intent", GroupWorkPerformancePager::class.java.name),
                            KeyValuePair(
                                "PARAM_IS_GROUP_OWNER",
                                data.owner == accountApi.user.id
                            ),
                            KeyValuePair("PARAM_GROUP_WORK_ID", model.workId),
                            KeyValuePair("PARAM_GROUP_ID", data.id),
                            KeyValuePair("PARAM_GROUP_NAME", data.chatName)
                        )
                    }
                    // Same error routing as the replay branch, with code 3313 and the deleted-work
                    // message.
                    newJob.catchError { handleError(it, 3313, "作业已删除") }
                    newJob.bind()
                    job = newJob
                    newJob.invokeOnCompletion { if (job === newJob) job = null }
                }
            }
            is ChatForward.CommitWork -> forward.model.also { model ->
                videoDetailApi.forwardVideoDetail(
                    chatContext,
                    SquareOpenType.Default(model.shortVideoId)
                )
            }
            is ChatForward.VideoDetail -> forward.model.also { model ->
                videoDetailApi.forwardVideoDetail(
                    chatContext,
                    SquareOpenType.Default(model.shortVideoId)
                )
            }
            is ChatForward.CourseDetail -> forward.model.also { model ->
                if (Navigation.getTopActivity() !is VideoPlayActivity) {
                    // Same guard and job replacement as the replay branch, keyed on
                    // VideoPlayActivity being on top.
                    job?.cancel()
                    val newJob = chatContext.launchJob {
                        val data = chatInfo() ?: return@launchJob
                        val result = groupLessonRepo.value.getGroupLesson(model.courseId)
                        // Only emptiness is checked here, so videoUrl is treated as non-null.
                        if (result.videoUrl.isEmpty()) {
                            chatContext.showToast("视频链接异常～")
                            return@launchJob
                        }

                        val referrer = GroupCourseReferrer.MESSAGE
                        // When the course event is not untracked, it is enabled and a callback is
                        // registered, keyed by the event class's hashCode. Otherwise its stored
                        // properties are cleared. Either way, fresh properties are attached below.
                        if (!EventCollector.isUntracked(SensorEntity.EnterGroupCourse::class.java)) {
                            EventCollector.enable(true, SensorEntity.EnterGroupCourse::class.java)
                            chatContext.addCallback(
                                SensorEntity.EnterGroupCourse::class.java.hashCode(),
                                SensorEventCallback2(SensorEntity.EnterGroupCourse::class.java)
                            )
                        } else EventCollector.clearProperties(SensorEntity.EnterGroupCourse::class.java)

                        // Starts from the shared school properties and adds the group, course and
                        // referrer fields. Here the referrer is always MESSAGE.
                        val properties = IMEventHelper.collectSchoolProperties().apply {
                            this["groupchat_id"] = data.id
                            this["groupchat_name"] = AdNavigator.requireNonNull(data.chatName)
                            this["course_id"] = result.id
                            this["course_title"] = result.name
                            this["course_referrer"] = referrer.value
                        }
                        EventCollector.attachProperties(SensorEntity.EnterGroupCourse::class.java, properties)
                        // A null width or height is passed as -1.
                        VideoPlayActivity.start(chatContext, ChatVideoInfo(result.videoUrl, result.imageUrl, result.width ?: -1, result.height ?: -1))
                    }
                    // Deleted-course failures use code 3326.
                    newJob.catchError { handleError(it, 3326, "群课程已删除") }
                    newJob.bind()
                    job = newJob
                    newJob.invokeOnCompletion { if (job === newJob) job = null }
                }
            }
            is ChatForward.RemindMsg -> forward.model.also { model ->
                commonApi.forwardUri<java.io.Serializable?>(chatContext, model.buttonLink)
            }
            // Notification is matched by equality rather than a type check. The branch does
            // nothing when chatInfo is null.
            ChatForward.Notification -> chatInfo()?.also {
                // 群公告埋点区分
                if (IMEventHelper.isTrackingToolbarEvent()) {
                    // Exactly one of the two announcement events is posted, depending on whether
                    // toolbar tracking is active.
                    IMEventHelper.postGroupToolbarEvent(chatContext, it.chatName, it.id, GroupToolbarType.NOTIFICATION)
                } else {
                    IMEventHelper.trackGroupAnnounce(GroupAnnounceReferrer.MESSAGE)
                }
                // The notice dialog is built on the first notice tap and reused for later ones.
                groupChatNoticeDialog.value.showNotice(chatContext.theFragmentManager, it.id)
            }
            ChatForward.AppDownload -> {
                // Opens the download URL from the injected config, using the application context.
                UrlUtils.openUrl(chatContext.appContext, configApi.config.download_url)
            }
            // Opens the private chat detail screen without extra arguments.
            ChatForward.C2CChatDetail -> chatContext.dispatchActivity<java.io.Serializable>(C2CChatDetailActivity::class.java, null)
            ChatForward.PrivacySetting -> settingApi.forwardPrivacySetting(chatContext)
            else -> {}
        }
    }

    /**
     * Declared after onForwardClick but created lazily, so construction order does not matter. It
     * is built with an empty lambda.
     */
    private val groupChatNoticeDialog = kotlin.lazy { GroupChatNoticeDialog {} }
}
