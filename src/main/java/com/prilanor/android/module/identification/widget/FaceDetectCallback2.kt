/*
 * Adapts a ValueCallback to coroutines: the nullable Int it delivers resumes the suspended
 * continuation as a success.
 */
package com.prilanor.android.module.identification.widget

import com.prilanor.android.data.ValueCallback
import kotlinx.coroutines.CancellableContinuation

class FaceDetectCallback2(val continuation: CancellableContinuation<Int?>) :
        ValueCallback<Int?> {
    override fun onComplete(value: Int?) {
        continuation.resumeWith(Result.success(value))
    }
}
