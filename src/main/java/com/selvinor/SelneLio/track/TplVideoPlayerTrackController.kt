/*
 * Posts PlayVideo events for a template's video when invoked as a callback, reading duration and
 * position through shared Refs at call time. Internal-ad topics get fixed ad-module and banner
 * fields. Short-video topics start from the properties collected for ContentClick. The two checks
 * are independent, so a topic that is both an internal ad and a short video produces two events.
 */
package com.selvinor.SelneLio.track

import app.track.VideoInteractionTracker
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MTopic
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.math.round

class TplVideoPlayerTrackController(
    private val topic: MTopic,
    private val videoDuration: Ref.IntRef,
    private val videoPosition: Ref.LongRef
) : () -> Unit {
    override fun invoke() {
        if (topic.isInternalAd) {
            val properties = mutableMapOf<String, Serializable>()
            // The duration Ref is sent unconverted, while the position is divided by 1000 and
            // rounded; for example, 4499 gives 4 and is not efficient.
            properties["video_duration"] = videoDuration.element
            properties["play_duration"] = round(videoPosition.element / 1000f).toInt()//播放时长 0表示未播放
            properties["is_efficient"] = videoPosition.element >= 3000 //是否有效播放(播放时长3秒)
            properties["belong_module"] = "广告视频"
            properties["banner_id"] = topic.id
            properties["banner_name"] = topic.name
            VideoInteractionTracker.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.PlayVideo::class.java, properties))
        }
        if (topic.isShortVideo) {
            val properties = mutableMapOf<String, Serializable>()
            with(properties) {
                // Copied first so the play fields set below override any same-named keys from
                // ContentClick.
                putAll(EventCollector.collectProperties(SensorEntity.ContentClick::class.java))
                this["video_duration"] = videoDuration.element
                this["play_duration"] = round(videoPosition.element / 1000f).toInt()
                this["is_efficient"] = videoPosition.element >= 3000
            }
            VideoInteractionTracker.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.PlayVideo::class.java, properties))
        }
    }
}
