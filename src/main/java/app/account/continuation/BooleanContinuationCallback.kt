/*
 * Turns a void HTTP callback into a coroutine result. Success resumes the continuation with true.
 * An error resumes it with false and then defers to the base error handling.
 */
package app.account.continuation

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class BooleanContinuationCallback(private val continuation: CancellableContinuation<Boolean>) :
    HttpClientBase.VoidCallback() {

    override fun onSuccess() {
        continuation.resume(true)
    }

    override fun onError(error: ClientError?): Boolean {
        continuation.resume(false)
        return super.onError(error)
    }

}
