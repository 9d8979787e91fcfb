package app.track

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.track.MaterialCondition
import com.selvinor.SelneLio.track.VideoMaterialType

object MaterialTrack : AbstractTracker() {
    /**
     * 视频素材使用结果埋点
     */
    fun trackMaterialUse(
        component: ViewComponent,
        isVip: Boolean,
        materialId: String?,
        materialName: String?,
        type: VideoMaterialType
    ) {
        // Music and background names are sent as plain strings, while effect, subtitle and paster
        // names are sent as one-element lists. A music entry without a name or id (the list's
        // "no music" entry) is sent with empty ones.
        val (materialKey, materialValue) = when(type) {
            VideoMaterialType.MUSIC -> "music_name" to materialName.orEmpty()
            VideoMaterialType.EFFECT -> "effect_name" to arrayListOf(materialName!!)
            VideoMaterialType.SUBTITLE -> "subtitle_name" to arrayListOf(materialName!!)
            VideoMaterialType.PASTER -> "paster_name" to arrayListOf(materialName!!)
            VideoMaterialType.BACKGROUND -> "background_name" to materialName!!
        }
        val candition = if (isVip) MaterialCondition.VIP else MaterialCondition.FREE
        val params = mapOf(
            "material_type" to "视频素材",
            "material_id" to materialId.orEmpty(),
            "material_use_condition" to candition.value,
            materialKey to materialValue
        )

        // 选择使用素材时的埋点
        EventCollector.run {
            // 防止反复注册
            if (!isUntracked(SensorEntity.VideoSelectScene::class.java)) {
                // Enables the event and adds an exposure callback to the component, keyed by the
                // event class's hash code.
                enable(true, SensorEntity.VideoSelectScene::class.java)
                component.addCallback(
                    SensorEntity.VideoSelectScene::class.java.hashCode(),
                    TypedCallback(SensorEntity.VideoSelectScene::class.java)
                )
            } else {
                // Clears the previous material's properties so they are not sent with this one.
                clearProperties(SensorEntity.VideoSelectScene::class.java)
            }
        }
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.VideoSelectScene::class.java, params))
    }
}
