package app.template.detail

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Ends the favourite request of the template detail: success resumes the waiting coroutine, an
 * error fails it with the ClientError.
 */
class FavoriteCallback(
    private val continuation: CancellableContinuation<Unit>
) : HttpClientBase.VoidCallback() {
    override fun onSuccess() {
        continuation.resume(Unit)
    }

    override fun onError(error: ClientError): Boolean {
        continuation.resumeWithException(error)
        return super.onError(error)
    }
}
