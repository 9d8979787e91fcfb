/*
 * Ignores the delivered throwable; it reapplies beautify on the pager and refreshes its beautify
 * state.
 */
package selnelio.medialib.camera

import com.prilanor.android.data.ValueCallback

internal class BeautifyErrorCallback(private val pager: CameraPager) : ValueCallback<Throwable?> {
    override fun onComplete(value: Throwable?) {
        pager.applyBeautify()
        CameraPager.refreshBeautifyState(pager)
    }
}
