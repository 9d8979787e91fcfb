/*
 * Reports a skin change to the statistics API as a sensor event built by EventCollector.
 */
package app.track.skin

import app.track.AbstractTracker
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity

object SkinChangeTracker : AbstractTracker() {
    /**
     * A null or empty failMessage reports is_success as true; any other text reports false and is
     * sent as fail_reason.
     */
    @JvmStatic
    fun reportSkinChange(skinName: String, failMessage: String?) {

        // 修改换肤
        EventCollector.attachProperties(SensorEntity.ChangeSkinCompose::class.java, mapOf("skin_name" to skinName))

        // 换肤结果
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(
                SensorEntity.ChangeSkinResult::class.java,
                mapOf("is_success" to failMessage.isNullOrEmpty(), "fail_reason" to failMessage)
            )
        )
    }
}
