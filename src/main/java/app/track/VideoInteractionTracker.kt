/*
 * Reports a video interaction by first attaching operate_type to VideoInteraction, then posting
 * the result of a second attach that carries the topic properties.
 */
package app.track

import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.VideoOperateType

object VideoInteractionTracker : AbstractTracker(){

    fun reportVideoInteraction(data: MTopic?, tabIndex: Int, operate_type: VideoOperateType) {
        trackSensorData<SensorEntity.VideoInteraction>("operate_type" to operate_type.value)
        // When there is no topic, the event is still posted, with an empty property map.
        if (data != null) {
            postSensorData<SensorEntity.VideoInteraction>(ContentEventHelper.buildTopicEventMap(data.category, data, tabIndex))
        } else {
            postSensorData<SensorEntity.VideoInteraction>()
        }
    }
}
