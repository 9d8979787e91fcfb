/*
 * Receives the outcome of sharing a video as a platform, a success flag and a reason, builds the
 * video's event properties with share channel, content type and result fields, then enables and
 * posts a share-result sensor event.
 */
package com.selvinor.SelneLio.module.template.ui

import com.prilanor.android.module.ad.ThirdAdPageName
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.track.ContentEventHelper

import app.track.ShareTrack

class VideoShareResultCallback(private val video: MSquareVideo) :
    Function3<Platform?, Boolean, String?, Unit> {

    override fun invoke(
        platform: Platform?,
        success: Boolean,
        reason: String?
    ) {

        // The platform is turned into the channel name that is sent as share_type.
        val channel = ShareTrack.getPlatformName(platform)
        val properties = ContentEventHelper.buildVideoParams(video, -1, ThirdAdPageName.OTHER)
        // Question videos and ordinary videos are tagged with different content_type strings.
        properties["content_type"] = if (video.isQuestionVideo) "视频内容+问答视频" else "视频内容+普通视频"
        properties["share_type"] = channel
        properties["item_type"] = "video"
        if ("".isNotEmpty()) {
            properties["groupchat_id"] = ""
            properties["groupchat_name"] = ""
        }
        // is_success requires success with a null or empty reason; otherwise the reason, if any,
        // is sent as fail_reason.
        if (success && reason.isNullOrEmpty()) {
            properties["is_success"] = true
        } else {
            properties["is_success"] = false
            properties["fail_reason"] = reason.orEmpty()
        }
        // The event is enabled before the properties are attached.
        EventCollector.enable(true, SensorEntity.VideoShareResult::class.java)
        val entity = EventCollector.attachProperties(
            SensorEntity.VideoShareResult::class.java,
            properties
        )
        // The entity built from the attached properties is sent through ShareTrack's statistics
        // API.
        ShareTrack.statisticsAPI.postSensorData(entity)
    }
}
