/*
 * Bridges a value callback into a suspended coroutine: onComplete resumes the stored continuation
 * with the value, null included, and should run at most once.
 */
package com.prilanor.android.module.extension

import com.prilanor.android.data.ValueCallback
import java.io.Serializable
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AwaitSuccessCallback(private val continuation: CancellableContinuation<Serializable?>) :
    ValueCallback<Serializable> {
    override fun onComplete(serializable: Serializable?) {
        continuation.resume(serializable)
    }
}
