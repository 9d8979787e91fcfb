/*
 * Bridges a ValueCallback to a suspended coroutine by resuming the given continuation successfully
 * with the delivered nullable Int.
 */
package com.prilanor.android.module.identification.widget

import com.prilanor.android.data.ValueCallback
import kotlinx.coroutines.CancellableContinuation

class FaceDetectCallback4(val continuation: CancellableContinuation<Int?>) :
        ValueCallback<Int?> {
    override fun onComplete(value: Int?) {
        continuation.resumeWith(Result.success(value))
    }
}
