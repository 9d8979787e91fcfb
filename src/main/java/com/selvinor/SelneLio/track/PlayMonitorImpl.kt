package com.selvinor.SelneLio.track

import com.prilanor.android.module.ad.ThirdAdPageName
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter
import lib.core.media.player.PlayMonitors
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.math.round

/**
 * Play tracking of one page of the video detail list: the play start is kept in playStartTime
 * when the player starts; when it pauses, stops or completes, the PlayVideo event of the page's
 * video is posted once (hasReported; the page's deselect action clears both).
 */
class PlayMonitorImpl(
    private val hasStarted: Ref.BooleanRef,
    private val playStartTime: Ref.LongRef,
    private val isIntroHome: Boolean,
    private val hasReported: Ref.BooleanRef,
    private val holder: VideoDetailVerticalAdapter.VH,
    private val position: Int,
    private val type: VideoOpenType?
) : PlayMonitors.Monitor() {

    override fun onStart() {
        hasStarted.element = true
        if (playStartTime.element == 0L) playStartTime.element = System.currentTimeMillis()
    }

    override fun pause() = report()

    override fun stop() = report()

    override fun completion() = report()

    private fun report() {
        val video = holder.item ?: return
        if (!hasStarted.element || hasReported.element || playStartTime.element == 0L) return
        hasReported.element = true
        val played = System.currentTimeMillis() - playStartTime.element
        val properties = mutableMapOf<String, Serializable>()
        ContentEventHelper.buildVideoParams(video, position, ThirdAdPageName.SQUARE_VIDEO).forEach { (k, v) ->
            if (v != null) properties[k] = v
        }
        properties["video_duration"] = video.duration.toInt()
        properties["play_duration"] = round(played / 1000f).toInt()
        properties["is_efficient"] = played >= 3000
        if (isIntroHome) properties["belong_module"] = "首页推荐"
        EventCollector.enable(true, SensorEntity.PlayVideo::class.java)
        ContentEventHelper.statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.PlayVideo::class.java, properties)
        )
    }
}
