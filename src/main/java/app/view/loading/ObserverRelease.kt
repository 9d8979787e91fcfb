/*
 * When the user-visible hint changes either way, unregisters the component's observer and
 * callback, both keyed by the identity hash of its viewModelStore.
 */
package app.view.loading

import app.dialog.ComponentCallback2
import com.prilanor.android.app.core.ViewComponent

internal class ObserverRelease(
    private val dispatcher: ObserverDispatcher<*>,
    private val component: ViewComponent,
) : ComponentCallback2() {
    override fun onUserVisibleHint(isVisibleToUser: Boolean) {
        val code = System.identityHashCode(component.viewModelStore)
        dispatcher.observers.remove(code)
        component.removeCallback(code)
    }
}
