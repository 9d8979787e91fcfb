/*
 * Cancels the component scope held in the shared Ref whenever onUserVisibleHint fires, whatever
 * the visibility value.
 */
package app.coroutine

import app.dialog.ComponentCallback2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class ScopeCanceller(private val scopeRef: Ref.ObjectRef<CoroutineScope?>) :
    ComponentCallback2() {

    override fun onUserVisibleHint(isVisible: Boolean) {
        scopeRef.element?.cancel()
    }
}
