/*
 * Bridges a failure callback into a coroutine by resuming the waiting continuation with the
 * received throwable.
 */
package com.prilanor.android.module.extension

import com.prilanor.android.data.ValueCallback
import java.io.Serializable
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ThenAwaitFailureCallback<Arg>(
    private val continuation: CancellableContinuation<Serializable?>
) : ValueCallback<Throwable> {

    /**
     * The suspended caller sees this throwable rethrown at its suspension point instead of
     * receiving a value.
     */
    override fun onComplete(throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }
}
