/*
 * Posts registration sensor events for button clicks, page exposure and code requests through the
 * statisticsAPI inherited from AbstractTracker. Click and exposure enable their event type and add
 * the referrer "其他" only when EventCollector does not report that type as untracked. In both cases
 * the event is still posted, with or without the referrer. A code request always enables its event
 * and sends only the service type.
 */
package app.scroll

import app.track.AbstractTracker
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.RegisterButton
import com.prilanor.android.module.track.RegisterPageName
import com.prilanor.android.module.track.SensorEntity

object RegisterTracker : AbstractTracker() {

    @JvmStatic
    fun postRegisterClick(name: RegisterPageName, button: RegisterButton) {
        val params = mutableMapOf<String, String>().apply {
            // If isUntracked returns true, a click posts just page_name and register_button, with
            // no referrer and no enable call.
            if (!EventCollector.isUntracked(SensorEntity.ClickRegister::class.java)) {
                EventCollector.enable(true, SensorEntity.ClickRegister::class.java)
                put("referrer", "其他")
            }
            put("page_name", name.value)
            put("register_button", button.value)
        }
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.ClickRegister::class.java, params)
        )
    }

    @JvmStatic
    fun postRegisterExposure(name: RegisterPageName) {
        // Same referrer rule as the click event, but only page_name follows.
        val params = mutableMapOf<String, String>().apply {
            if (!EventCollector.isUntracked(SensorEntity.RegisterPageExposure::class.java)) {
                EventCollector.enable(true, SensorEntity.RegisterPageExposure::class.java)
                put("referrer", "其他")
            }
            put("page_name", name.value)
        }
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.RegisterPageExposure::class.java, params)
        )
    }

    @JvmStatic
    fun postGetCode(type: String) {
        val params = mapOf("service_type" to type)
        // Unlike the other two events, this one is enabled unconditionally and never carries a
        // referrer.
        EventCollector.enable(true, SensorEntity.GetCode::class.java)
        statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.GetCode::class.java, params)
        )
    }
}
