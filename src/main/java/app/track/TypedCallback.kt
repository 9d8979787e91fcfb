/*
 * Unregisters the given event class whenever the bound component reports a visibility change, in
 * either direction.
 */
package app.track

import com.prilanor.android.module.track.EventCollector
import app.dialog.ComponentCallback2

class TypedCallback(val clz: Class<out com.prilanor.android.module.track.Event>) : ComponentCallback2() {

    override fun onUserVisibleHint(isVisibleToUser: Boolean) {
        EventCollector.unregister(clz)
    }
}
