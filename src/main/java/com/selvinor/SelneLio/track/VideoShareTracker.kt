/*
 * Each method builds the square video's parameters through ContentEventHelper.buildVideoParams,
 * with position -1 and the SQUARE_VIDEO page name. It then adds the share fields, enables the
 * matching sensor event and posts it through statisticsAPI. trackShare posts VideoShare with
 * share_type. trackShareResult and reportShare post VideoShareResult with is_success, plus
 * fail_reason when there is a message. reportShare also adds the group fields and skips a null
 * video.
 */
package com.selvinor.SelneLio.track

import app.track.ShareTrack
import com.prilanor.android.module.ad.ThirdAdPageName
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.MSquareVideo
import java.io.Serializable

/**
 * Share tracking of a square video: trackShare when the share starts (VideoShare), trackShareResult
 * when it ends (VideoShareResult; an empty message counts as success).
 */
object VideoShareTracker {

    /**
     * Turns the platform into its name with ShareTrack.getPlatformName and delegates to the String
     * overload.
     */
    @JvmStatic
    fun trackShare(video: MSquareVideo, platform: Platform) = trackShare(video, ShareTrack.getPlatformName(platform))

    @JvmStatic
    fun trackShare(video: MSquareVideo, shareType: String) {
        val params = ContentEventHelper.buildVideoParams(video, -1, ThirdAdPageName.SQUARE_VIDEO)
        // share_type replaces any key of that name the built parameters already hold.
        params["share_type"] = shareType
        EventCollector.enable(true, SensorEntity.VideoShare::class.java)
        // filterValues drops the entries whose value is null before the map is cast to
        // Serializable values and posted.
        ContentEventHelper.statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.VideoShare::class.java, params.filterValues { it != null } as Map<String, Serializable>)
        )
    }

    @JvmStatic
    fun trackShareResult(video: MSquareVideo, platform: Platform, message: String?) {
        val params = ContentEventHelper.buildVideoParams(video, -1, ThirdAdPageName.SQUARE_VIDEO)
        params["share_type"] = ShareTrack.getPlatformName(platform)
        // Example: a null or empty message gives is_success true and no fail_reason. A message
        // "timeout" gives is_success false and fail_reason "timeout".
        params["is_success"] = message.isNullOrEmpty()
        if (!message.isNullOrEmpty()) params["fail_reason"] = message
        EventCollector.enable(true, SensorEntity.VideoShareResult::class.java)
        ContentEventHelper.statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.VideoShareResult::class.java, params.filterValues { it != null } as Map<String, Serializable>)
        )
    }

    /** The result of sharing to one chat group (groupId, groupName); an empty message is success. */
    @JvmStatic
    fun reportShare(video: MSquareVideo?, shareType: String, message: String?, groupId: String, groupName: String) {
        // A null video returns before any parameters are built or any event is posted.
        if (video == null) return
        val params = ContentEventHelper.buildVideoParams(video, -1, ThirdAdPageName.SQUARE_VIDEO)
        params["share_type"] = shareType
        params["is_success"] = message.isNullOrEmpty()
        if (!message.isNullOrEmpty()) params["fail_reason"] = message
        // The group id and name are added on top of the same result fields that trackShareResult
        // sends.
        params["group_id"] = groupId
        params["group_name"] = groupName
        EventCollector.enable(true, SensorEntity.VideoShareResult::class.java)
        ContentEventHelper.statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.VideoShareResult::class.java, params.filterValues { it != null } as Map<String, Serializable>)
        )
    }
}
