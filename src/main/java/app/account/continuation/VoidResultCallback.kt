/*
 * Adapts a void HTTP call to a Boolean lambda: true on success and false on error. The base
 * class's error result is still returned.
 */
package app.account.continuation

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError

class VoidResultCallback(private val callback: (Boolean) -> Unit) : HttpClientBase.VoidCallback() {

    override fun onError(error: ClientError?): Boolean {
        callback(false)
        return super.onError(error)
    }

    override fun onSuccess() {
        callback(true)
    }
}
