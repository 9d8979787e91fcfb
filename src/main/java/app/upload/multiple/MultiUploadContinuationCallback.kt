/*
 * Adapts the batch upload result callback to a coroutine. A fully successful batch resumes with
 * the success list, while a finish reported with failures resumes with an exception that carries
 * both lists.
 */
package app.upload.multiple

import app.upload.result.UploadResultCallback
import com.prilanor.android.module.upload.multiple.UploadMultiException
import com.selvinor.SelneLio.model.upload.FailureEntity
import com.selvinor.SelneLio.model.upload.SuccessEntity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MultiUploadContinuationCallback(val continuation: CancellableContinuation<List<SuccessEntity>>) : UploadResultCallback() {
    override fun onSuccess(successEntities: List<SuccessEntity>) {
        continuation.resume(successEntities)
    }

    /**
     * onFinish always becomes an exception, even when some successes are present. Callers must
     * read UploadMultiException to see which items succeeded.
     */
    override fun onFinish(successEntities: List<SuccessEntity>?, failureEntities: List<FailureEntity>) {
        continuation.resumeWithException(UploadMultiException(successEntities, failureEntities))
    }
}
