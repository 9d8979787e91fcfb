/*
 * Bundles a logger, a component and a BackgroundReceiver bound to this holder; component must be
 * set before the receiver shows its toast.
 */
package app.receiver

import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.app.core.ViewComponent
import app.log2.Logger

class ReceiverHolder {
    val logger = Logger(javaClass.simpleName, null)

    lateinit var component: ViewComponent

    val receiver: BroadcastManager.EventListener = BackgroundReceiver(this)
}
