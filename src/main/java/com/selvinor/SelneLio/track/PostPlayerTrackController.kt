/*
 * Posts a PlayVideo event for a community post's video when invoked as a callback. Durations are
 * divided by 1000 and rounded to whole units. The position is read through a shared Ref when
 * invoke runs, so it reflects playback at that moment rather than at construction.
 */
package com.selvinor.SelneLio.track

import app.track.VideoInteractionTracker
import com.prilanor.android.model.community.PostsMaterialInfo
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.math.round

class PostPlayerTrackController(
    private val video: PostsMaterialInfo, private val autoPlay: Boolean, private val videoPosition: Ref.LongRef
) : () -> Unit {

    override fun invoke() {
        val properties = mutableMapOf<String, Serializable>()
        val videoDuration = round(video.totalDuration / 1000f).toInt()

        properties["video_duration"] = videoDuration
        // Auto play reports the full duration as played and always counts as efficient. For
        // example, a manual play at position 2600 gives play_duration 3 but is_efficient false.
        properties["play_duration"] = if (autoPlay) videoDuration else round(videoPosition.element / 1000f).toInt() //播放时长 0表示未播放
        properties["is_efficient"] = autoPlay || videoPosition.element >= 3000 //是否有效播放(播放时长3秒)
        properties["play_type"] = if (autoPlay) "自动播放" else "手动播放" //播放类型

        VideoInteractionTracker.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.PlayVideo::class.java, properties))
    }
}
