/*
 * Posts a GoodComments event with the comment type's value, without enabling or registering the
 * event first.
 */
package app.track

import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.track.GoodCommentsType

object GoodCommentsTracker : AbstractTracker() {

    @JvmStatic
    fun reportGoodComments(goodcomments_type: GoodCommentsType) {
        postSensorData<SensorEntity.GoodComments>("goodcomments_type" to goodcomments_type.value)
    }

}
