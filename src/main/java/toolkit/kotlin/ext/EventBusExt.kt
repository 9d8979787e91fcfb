package toolkit.kotlin.ext

import app.dialog.ComponentCallback2
import com.prilanor.android.app.core.ViewComponent
import org.greenrobot.eventbus.EventBus

// Subscribers registered through registerSafely that no component holds yet.
private val unbound = ArrayList<Any>()

/**
 * Registers the subscriber unless it is registered already.
 */
fun EventBus.registerSafely(subscriber: Any) {
    if (!isRegistered(subscriber)) register(subscriber)
    synchronized(unbound) { unbound.add(subscriber) }
}

/**
 * The subscribers registered just before leave the bus when the component's view goes away.
 */
fun EventBus.bindComponent(component: ViewComponent) {
    val bus = this
    val subscribers = synchronized(unbound) { ArrayList(unbound).also { unbound.clear() } }
    component.addCallback(object : ComponentCallback2() {
        override fun onDestroyView() {
            for (s in subscribers) if (bus.isRegistered(s)) bus.unregister(s)
        }
    })
}
