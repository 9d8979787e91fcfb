/*
 * A no-argument callback that resumes the held continuation with Unit, letting a suspended caller
 * continue once it runs.
 */
package com.prilanor.android.common.extensions

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class AwaitPostAction(private val continuation: kotlinx.coroutines.CancellableContinuation<Unit>) :
    () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
