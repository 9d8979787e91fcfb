/*
 * Wraps a function and a coroutine continuation so the function runs later as a Runnable.
 */
package designer.preset

import kotlinx.coroutines.CancellableContinuation

class ContinuationRunnable<T>(
  val function: (CancellableContinuation<T>) -> Unit,
  val continuation: CancellableContinuation<T>
) : Runnable {
  override fun run() {
    function.invoke(continuation)
  }
}
