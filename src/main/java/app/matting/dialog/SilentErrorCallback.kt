/*
 * Ignores the outcome of a void HTTP call: success does nothing, and onError returns true for
 * every error without acting on it.
 */
package app.matting.dialog

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError

class SilentErrorCallback : HttpClientBase.VoidCallback() {

    override fun onSuccess() {
        // do nothing
    }

    override fun onError(error: ClientError?): Boolean {
        return true
    }
}
