package app.vip.adreward

import app.coroutine.CoroutineCallback
import kotlinx.coroutines.CancellableContinuation

/**
 * Bridges CoroutineCallback to a continuation expecting a string-to-string map.
 */
class CoroutineAdCallback(private val continuation: CancellableContinuation<Map<String, String>>) :
    CoroutineCallback {

    /** The local prices came in: the waiting coroutine resumes with them (once). */
    override fun onSuccess(prices: Map<String, String>) {
        if (continuation.isActive) continuation.resumeWith(Result.success(prices))
    }

    /** No prices: the waiting coroutine resumes with an empty map. */
    override fun onFailure(code: Int, message: String?) {
        if (continuation.isActive) continuation.resumeWith(Result.success(emptyMap()))
    }
}
