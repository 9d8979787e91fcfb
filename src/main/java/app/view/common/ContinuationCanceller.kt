/*
 * Wraps a coroutine continuation in a Runnable whose run cancels it without a cause.
 */
package app.view.common

import kotlinx.coroutines.CancellableContinuation

internal class ContinuationCanceller(private val continuation: CancellableContinuation<*>) : Runnable {
    override fun run() {
        continuation.cancel()
    }
}
