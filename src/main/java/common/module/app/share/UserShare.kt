package common.module.app.share

import app.track.ShareTrack
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.Muser

/**
 * Tracking of a user page being shared: called with the platform the user picked in a share sheet,
 * it reports the UserShare event with the same properties CommunityShareDialog sends.
 */
object UserShare {

    @JvmStatic
    fun shareUser(user: Muser, platform: Platform) {
        val map = mapOf(
            "content_type" to "用户",
            "share_type" to ShareTrack.getPlatformName(platform),
            "author_id" to user.id,
            "author_name" to user.name
        )
        EventCollector.enable(true, SensorEntity.UserShare::class.java)
        ShareTrack.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.UserShare::class.java, map))
    }
}
