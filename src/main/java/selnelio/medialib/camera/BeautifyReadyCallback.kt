/*
 * Ignores the delivered string; like the error callback, it reapplies beautify and refreshes the
 * pager's beautify state.
 */
package selnelio.medialib.camera

import com.prilanor.android.data.ValueCallback

internal class BeautifyReadyCallback(private val pager: CameraPager) : ValueCallback<String?> {
    override fun onComplete(value: String?) {
        pager.applyBeautify()
        CameraPager.refreshBeautifyState(pager)
    }
}
