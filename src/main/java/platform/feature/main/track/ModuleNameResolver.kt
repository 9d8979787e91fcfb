/*
 * Sends sensor events for comments and video operations. Each track method builds a property map
 * and passes it to post, which drops null values, enables the event class, attaches the properties
 * and posts the data. withModuleName differs: it only attaches a belong_module property to the
 * video-detail event and posts nothing.
 */
package platform.feature.main.track

import app.module.square.track.ModuleTracker
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.statistics.StatisticsService
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.BaseComment
import com.selvinor.SelneLio.model.MSquareComment
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.track.VideoOperateType
import java.io.Serializable

/**
 * Sensor events of comments and video operations, labelled with the module the video belongs to.
 */
object ModuleNameResolver {

    /**
     * Null values are left out of the map, so a null comment id means no comment_id property is
     * sent. The event class is enabled before its properties are attached.
     */
    private fun post(event: Class<out com.prilanor.android.module.track.Event>, params: Map<String, Serializable?>) {
        val values = HashMap<String, Serializable>()
        for ((k, v) in params) if (v != null) values[k] = v
        EventCollector.enable(true, event)
        StatisticsService.postSensorData(EventCollector.attachProperties(event, values))
    }

    @JvmStatic
    fun trackComment(video: MSquareVideo, comment: MSquareComment) =
        post(SensorEntity.VideoComment::class.java, mapOf("video_id" to video.id, "comment_id" to comment.id, "is_reply" to comment.isReply))

    /**
     * The topic overload sends template_id in place of video_id and sends no is_reply flag.
     */
    @JvmStatic
    fun trackComment(topic: MTopic, comment: BaseComment) =
        post(SensorEntity.VideoComment::class.java, mapOf("template_id" to topic.id, "comment_id" to comment.id))

    @JvmStatic
    fun trackVideoOperate(video: MSquareVideo, type: VideoOperateType) =
        post(SensorEntity.VideoInteraction::class.java, mapOf("video_id" to video.id, "operate_type" to type.value))

    /**
     * Same event as trackVideoOperate.
     */
    @JvmStatic
    fun reportOperate(video: MSquareVideo, type: VideoOperateType) = trackVideoOperate(video, type)

    /**
     * rank_value counts from one: position 0 is sent as 1.
     */
    @JvmStatic
    fun trackOperate(topic: MTopic, position: Int, type: VideoOperateType) =
        post(SensorEntity.VideoInteraction::class.java, mapOf("template_id" to topic.id, "rank_value" to position + 1, "operate_type" to type.value))

    /**
     * The detail page opened through [future] reports the module of [type].
     */
    @JvmStatic
    fun withModuleName(component: ViewComponent, future: Any?, type: VideoOpenType?) {
        // The module value is looked up for the open type through ModuleTracker.
        EventCollector.attachProperty(arrayOf(SensorEntity.EnterVideoDetail::class.java), "belong_module" to ModuleTracker.getModule(type).value)
    }
}
