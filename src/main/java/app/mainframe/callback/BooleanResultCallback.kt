/*
 * Adapts an HTTP void callback to an optional Boolean lambda: true on success, false on error, and
 * onError returns true.
 */
package app.mainframe.callback

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError

class BooleanResultCallback(private val callback: ((Boolean) -> Unit)?) : HttpClientBase.VoidCallback() {
    override fun onSuccess() {
        callback?.invoke(true)
    }

    override fun onError(error: ClientError): Boolean {
        callback?.invoke(false)
        return true
    }
}
