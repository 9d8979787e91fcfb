/*
 * Posts a ContactCustomerService event with the contact type, enabling the event on each call
 * without binding it to a component.
 */
package app.track

import com.prilanor.android.module.track.SensorEntity

object CustomerServiceTracker : AbstractTracker() {

    @JvmStatic
    fun reportContactCustomerService(contact_type: String) {
        registerAndPostData<SensorEntity.ContactCustomerService>("contact_type" to contact_type)
    }
}
