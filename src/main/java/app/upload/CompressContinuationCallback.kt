/*
 * Bridges the callback-based compression API to a coroutine by resuming the given continuation
 * once, either with the compressed file list or with an exception.
 */
package app.upload

import app.image.compress.CompressCallback
import com.prilanor.android.media.bitmap.compress.CompressFile
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CompressContinuationCallback constructor(val continuation: CancellableContinuation<List<CompressFile>>) : CompressCallback() {

    override fun onError(e: Throwable?) {
        continuation.resumeWithException(e ?: IllegalStateException("压缩失败"))
    }


    override fun onSuccess(files: List<CompressFile>?) {
        // A null list is treated as a failure, so the waiting coroutine never receives null.
        if (files == null) {
            continuation.resumeWithException(IllegalArgumentException("压缩成功，但结果null"))
        } else {
            continuation.resume(files)
        }
    }
}
