/*
 * Analytics helper for the video editor that builds property maps and posts them as sensor events.
 * Each track method starts its map with a fixed key and adds only the optional names that are
 * non-empty. It then enables the matching event class in EventCollector and posts the properties
 * that EventCollector attaches to that class. trackCreateVideo also attaches the create referrer
 * to the shoot page exposure and shoot button click events. mode is shared state that isClipMode
 * compares against a fixed label.
 */
package app.track2

import android.text.TextUtils
import app.track.AbstractTracker
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.track.CreateReferrerType

object EditTrackKits : AbstractTracker() {

    /**
     * Null or the empty default makes isClipMode return false.
     */
    var mode: String? = ""

    fun isClipMode(): Boolean {
        return mode == "剪辑"
    }

    @JvmStatic
    fun trackMaterialSelect(
        musicName: String? = "",
        subtitleName: String? = "",
        effectName: String? = "",
        backgroundName: String? = "",
        materialId: String? = "",
        materialName: String? = "",
        materialCategory: String? = ""
    ) {
        // TextUtils.isEmpty treats null and "" alike, so defaulted or null arguments add no key;
        // e.g. passing only musicName = "a" gives material_type plus music_name.
        val pair = mutableMapOf<String, Any?>(
            "material_type" to "视频剪辑"
        )
        if (!TextUtils.isEmpty(musicName)) {
            pair["music_name"] = musicName
        }
        if (!TextUtils.isEmpty(subtitleName)) {
            pair["subtitle_name"] = subtitleName
        }
        if (!TextUtils.isEmpty(effectName)) {
            pair["effect_name"] = effectName
        }
        if (!TextUtils.isEmpty(backgroundName)) {
            pair["background_name"] = backgroundName
        }
        if (!TextUtils.isEmpty(materialId)) {
            pair["material_id"] = materialId
        }
        if (!TextUtils.isEmpty(materialName)) {
            pair["material_name"] = materialName
        }
        if (!TextUtils.isEmpty(materialCategory)) {
            pair["material_category"] = materialCategory
        }

        // The event is enabled first, then pair is merged with the properties attached to it and
        // posted.
        EventCollector.enable(true, SensorEntity.SelectScene::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.SelectScene::class.java, pair)
        )
    }

    @JvmStatic
    fun trackVideoClipOperate(
        operateType: String?,
        materialSourceId: String? = "",
        materialSourceName: String? = "",
        materialSourceCategory: String? = "",
        musicName: String? = ""
    ) {
        // operate_type is always put, even when null, while the other keys are added only when
        // non-empty.
        val pair = mutableMapOf<String, Any?>(
            "operate_type" to operateType
        )
        if (!TextUtils.isEmpty(materialSourceId)) {
            pair["material_source_id"] = materialSourceId
        }
        if (!TextUtils.isEmpty(materialSourceName)) {
            pair["material_source_name"] = materialSourceName
        }
        if (!TextUtils.isEmpty(materialSourceCategory)) {
            pair["material_source_category"] = materialSourceCategory
        }
        if (!TextUtils.isEmpty(musicName)) {
            pair["music_name"] = musicName
        }

        EventCollector.enable(true, SensorEntity.VideoClipOperate::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.VideoClipOperate::class.java, pair)
        )
    }

    @JvmStatic
    fun trackCreateVideo(type: CreateReferrerType) {
        EventCollector.enable(true,
            SensorEntity.CreateVideo::class.java,
            SensorEntity.ShootPageExposure::class.java,
            SensorEntity.ShootButtonClick::class.java)

        // The same referrer pair is posted with CreateVideo now and attached to the two shoot
        // events, which are enabled above but not posted here.
        val pair = "create_referrer" to type.value
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.CreateVideo::class.java, mapOf(pair)))
        EventCollector.attachProperty(arrayOf(
            SensorEntity.ShootPageExposure::class.java,
            SensorEntity.ShootButtonClick::class.java
        ), pair)
    }
}
