/*
 * Publishes one edited video of a group work to the timeline and spreads the result. invoke sends
 * the entity's video, audio and image data with the work and group ids, tracks the result and
 * fills in the author from the current account. It then tells the publish service with action 22,
 * shares the video, posts VideoAddEvent and GroupWorkVideoEvent, updates the presenter's workInfo
 * and hands the video to the view. If postPublishVideo throws, none of these later steps run.
 */
package com.prilanor.android.module.group.view.pager.group_work.mvp

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity
import com.selvinor.SelneLio.module.discover.publish.PublishEvent
import org.greenrobot.eventbus.EventBus
import com.prilanor.android.module.group.view.pager.group_work.mvp.VideoSharer
import com.prilanor.android.module.group.track.AdNavigator
import app.module.event.GroupWorkVideoEvent
import app.module.event.VideoAddEvent
import app.track.PublishTrack

internal class RequestPublishVideoLambda1(
    private val entity: DBPublishEntity,
    private val propsId: String,
    private val presenter: GroupWorkPerformancePresenter,
    private val sourceEvent: PublishEvent
) {

    /**
     * Runs in the caller's coroutine and needs a bound presenter, since timelineApi reads the view
     * on first use.
     */
    suspend operator fun invoke() {
        // Duration goes from milliseconds to float seconds (15500 becomes 15.5), and the image
        // map's values are copied into a new list.
        val flowData: MSquareVideo = presenter.timelineApi.postPublishVideo(
            entity.editVideoInfo.imageKey,
            entity.editVideoInfo.videoKey,
            entity.editVideoInfo.durationMs / 1000f,
            entity.editVideoInfo.width,
            entity.editVideoInfo.height,
            entity.editVideoInfo.brief,
            entity.editVideoInfo.enableIntime,
            entity.editVideoInfo.intimeOriginId,
            entity.editVideoInfo.topicId,
            entity.editAudioInfo.musicId,
            entity.editAudioInfo.musicUrl,
            entity.editAudioInfo.musicSource,
            ArrayList(entity.bigImageDataMap.values),
            propsId,
            true,
            entity.groupWorkId,
            entity.groupId,
            "public"
        )

        // The publish result is tracked with the server id before any event is posted below.
        PublishTrack.trackPublishResult(sourceEvent, "", flowData.id)
        // 提交作品埋点
        if (EventCollector.isRegistered(SensorEntity.SubmitTask::class.java)) {
            // Sent only when SubmitTask is registered, with no extra properties of its own.
            AdNavigator.statisticsAPI.postSensorData(
                EventCollector.attachProperties(SensorEntity.SubmitTask::class.java, mapOf<String, Any>())
            )
        }
        // Links the server video back to its local entity and marks the entity with publishAction
        // 4.
        flowData.publishEntity = entity
        entity.publishAction = 4
        // 设置作者
        flowData.userId = presenter.accountAPI.user.id
        // The author name, number and avatar are taken from the current account, not from the
        // server response.
        val userInfo = MSquareVideo.VideoUserInfo().apply {
            name = presenter.accountAPI.user.name
            userNo = presenter.accountAPI.user.userNo
            avatarUrl = presenter.accountAPI.user.avatar
        }
        flowData.userInfo = userInfo

        // Goes through dispatchPublishEvent, so it is queued if the service has no task id yet; it
        // carries the source event's first entity, not `entity`.
        presenter.dispatchPublishEvent(PublishEvent().apply {
            action = 22
            entities.add(sourceEvent.entities[0])
        })

        // Shares using the local file path and the server's best video URL.
        VideoSharer(presenter.view.component.appContext).apply {
            filePath = entity.editVideoInfo.filepath
            videoUrl = flowData.bestVideoUrl
            share()
        }

        EventBus.getDefault()
            .post(VideoAddEvent(flowData))
        EventBus.getDefault().post(GroupWorkVideoEvent(flowData))
        // Updates only when workInfo is loaded. It marks the user's submitted work and adds one to
        // commitCount, so 3 becomes 4.
        presenter.workInfo?.apply {
            userSubmitWork = flowData.id
            commitCount += 1
        }
        // A null error tells the view the publish succeeded.
        presenter.view.onSquareVideoLoaded(flowData, null)
    }
}
