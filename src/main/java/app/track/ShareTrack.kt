/*
 * Builds share-related sensor properties with EventCollector and posts them through statisticsAPI.
 * trackAppShare posts AppShare at once and also calls attachProperties on AppShareResult with the
 * same map without posting it. trackAppShareResult later attaches is_success and posts that result
 * event. Video share results start from ContentEventHelper's template map plus the platform's
 * display name.
 */
package app.track

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.track.ContentEventHelper
import java.io.Serializable
import kotlin.jvm.JvmStatic

object ShareTrack : AbstractTracker() {
    /**
     * 分享埋点
     */
    @JvmStatic
    fun trackAppShare(
        shareType: String
    ) {
        mapOf(
            "content_type" to "分享逗拍",
            "share_type" to shareType
        ).apply {
            // 未调起分享时的埋点
            EventCollector.enable(true, SensorEntity.AppShare::class.java)
            statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.AppShare::class.java, this))
            // 分享结果埋点
            EventCollector.enable(true, SensorEntity.AppShareResult::class.java)
            // AppShareResult is not posted here; trackAppShareResult posts it.
            EventCollector.attachProperties(SensorEntity.AppShareResult::class.java, this)
        }
    }

    /**
     * 分享结果埋点
     */
    @JvmStatic
    fun trackAppShareResult(
        isSuccess: Boolean,
        failReason: String = ""
    ) {
        mutableMapOf<String, Serializable>().apply {
            this["is_success"] = isSuccess
            // fail_reason is set only on failure, so a successful result carries just is_success.
            if (!isSuccess) {
                this["fail_reason"] = failReason
            }
            statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.AppShareResult::class.java, this))
        }
    }


    @JvmStatic
    fun trackVideoShareResult(
        source: String,
        topic: MTopic,
        platform: Platform,
        reason: String?
    ) {
        val params = ContentEventHelper.buildTemplateMap(source, topic, -1)
        params["share_type"] = getPlatformName(platform)
        // A null or empty reason counts as success; any text marks failure and is sent as
        // fail_reason.
        if (reason.isNullOrEmpty()) {
            params["is_success"] = true
        } else {
            params["is_success"] = false
            params["fail_reason"] = reason
        }
        EventCollector.enable(true, SensorEntity.VideoShareResult::class.java)
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.VideoShareResult::class.java, params))
    }

    /**
     * Maps a platform to its display name; null or any unlisted platform gives the fallback.
     */
    fun getPlatformName(platform: Platform?): String {
        return when (platform) {
            Platform.Wechat -> "微信好友"
            Platform.WechatCircle -> "朋友圈"
            Platform.Sina -> "微博"
            Platform.QQ -> "QQ"
            Platform.QZone -> "QQ空间"
            Platform.Copy -> "复制链接"
            else -> "其他"
        }
    }
}
