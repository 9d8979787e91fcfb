/*
 * Records the outcome of sharing a user's profile as a tracking event. For each callback it builds
 * a property map with content type, platform name, author id and name, and success or failure
 * details. It then enables that event type and posts the data.
 */
package com.prilanor.android.module.personal.widget

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.Muser
import app.track.ShareTrack

class ShareAction(private val userInfo: Muser) :
    (Platform?, Boolean, String?) -> Unit {
    override fun invoke(platform: Platform?, success: Boolean, message: String?) {
        // A null platform records nothing.
        if (platform == null) return
        var msg: String? = message
        if (success) {
            // On success any message is dropped. For example, success false with an empty message
            // still ends up as is_success true below.
            msg = null
        }
        val map = mutableMapOf<String, java.io.Serializable>(
            "content_type" to "用户",
            "share_type" to ShareTrack.getPlatformName(platform)
        )
        map["author_id"] = userInfo.id
        map["author_name"] = userInfo.name
        if (!msg.isNullOrEmpty()) {
            map["is_success"] = false
            map["fail_reason"] = msg
        } else {
            map["is_success"] = true
        }
        // The event type is enabled before its data is posted.
        EventCollector.enable(true, SensorEntity.UserShareResult::class.java)
        ShareTrack.statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.UserShareResult::class.java, map)
        )
    }
}
