/*
 * Tracker for the publish page that enables the publish button click event and posts the button
 * name together with the properties EventCollector attaches to it.
 */
package app.track2

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import app.track.AbstractTracker

object PublishPageTrack : AbstractTracker() {

    @Deprecated("旧版发布页")
    @JvmStatic
    fun trackPublishButtonClick(
        buttonName: String
    ) {
        val props = mapOf(
            "button_name" to buttonName
        )

        EventCollector.enable(true, SensorEntity.PublishPageButtonClick::class.java)
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.PublishPageButtonClick::class.java, props))
    }
}
