package app.vip.adreward

import app.coroutine.CoroutineCallback
import kotlinx.coroutines.CancellableContinuation

/**
 * Bridges CoroutineCallback to a continuation expecting a string-to-string map.
 */
class CoroutineAdCallback(private val continuation: CancellableContinuation<Map<String, String>>) :
    CoroutineCallback
