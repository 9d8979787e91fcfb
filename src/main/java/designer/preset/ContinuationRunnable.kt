package designer.preset

import kotlinx.coroutines.CancellableContinuation

/**
 * Each run passes the same continuation to function, and resuming it is left to function.
 */
class ContinuationRunnable(
  val function: (CancellableContinuation<Any?>) -> Unit,
  val continuation: CancellableContinuation<Any?>
) : Runnable {
  override fun run() {
    function.invoke(continuation)
  }
}
