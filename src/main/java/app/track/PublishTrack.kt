/*
 * Posts one PublishVideo sensor event for a publish result. It starts from the tracking parameters
 * stored as JSON on the first publish entity, then adds topics parsed from that entity's brief,
 * the video id and the success fields. Finally it enables the event type, posts it through
 * statisticsAPI and unregisters it.
 */
package app.track

import com.alibaba.fastjson.JSON
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity
import com.selvinor.SelneLio.module.discover.publish.PublishEvent
import java.io.Serializable
import java.util.regex.Pattern

object PublishTrack : AbstractTracker() {
    /**
     * 发布结果埋点
     */
    fun trackPublishResult(event: PublishEvent, failReason: String, videoId: String = "") {
        val results = mutableMapOf<String, Serializable>()
        // 保存埋点提交的时候的参数
        val taskEntity = event.entities[0]
        val trackParams = JSON.parseObject(taskEntity.publishEvents).toMap()
        trackParams.forEach { (key, value) -> results[key] = value as Serializable }

        // Topics are each '#' followed by non-space characters, so a brief "hi #dance #fun" gives
        // [#dance, #fun].
        val matcher = Pattern.compile("#\\S+").matcher((event.entities[0]).brief); val topics = ArrayList<String>(); while (matcher.find()) { topics.add(matcher.group().trimEnd()) }
        val publishParams = mapOf(
            "video_id" to videoId,
            "video_topic" to topics,
            "is_success" to failReason.isEmpty(),
            "fail_reason" to failReason
        )

        // is_success is true exactly when failReason is empty.
        results.putAll(publishParams)

        // 发布时埋点
        EventCollector.enable(true, SensorEntity.PublishVideo::class.java)
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.PublishVideo::class.java, results))
        EventCollector.unregister(SensorEntity.PublishVideo::class.java)
    }
}
