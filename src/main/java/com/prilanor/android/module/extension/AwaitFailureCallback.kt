/*
 * Bridges a failure callback into a suspended coroutine: onComplete resumes the stored
 * continuation with the throwable, so the caller sees it thrown, and should run at most once.
 */
package com.prilanor.android.module.extension

import com.prilanor.android.data.ValueCallback
import java.io.Serializable
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class AwaitFailureCallback<Arg>(private val continuation: CancellableContinuation<Serializable>) :
    ValueCallback<Throwable> {
    override fun onComplete(e: Throwable) {
        continuation.resumeWithException(e)
    }
}
