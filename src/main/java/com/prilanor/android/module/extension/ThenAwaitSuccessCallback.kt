/*
 * Delivers a callback result to a waiting coroutine, which resumes with that value, null included.
 */
package com.prilanor.android.module.extension

import com.prilanor.android.data.ValueCallback
import java.io.Serializable
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ThenAwaitSuccessCallback(
    private val continuation: CancellableContinuation<Serializable?>
) : ValueCallback<Serializable?> {

    /**
     * A second call would resume an already resumed continuation, which throws.
     */
    override fun onComplete(result: Serializable?) {
        continuation.resume(result)
    }
}
