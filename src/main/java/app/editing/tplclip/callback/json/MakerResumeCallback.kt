/*
 * Bridges a maker client's callbacks to a suspended coroutine: an error or cancellation resumes it
 * with an exception, and start and progress events are ignored.
 */
package app.editing.tplclip.callback.json

import selnelio.venus.encoder.IMakerClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class MakerResumeCallback(
    val continuation: CancellableContinuation<String>,
    val resultPath: String,
) : IMakerClient {
    override fun makeStarted() {}

    /**
     * Resumes with the path given at construction; the filepath argument is not used.
     */
    override fun makeCompleted(filepath: String) {
        continuation.resume(resultPath)
    }

    override fun makeException(e: Exception) {
        continuation.resumeWithException(e)
    }

    override fun makeProgress(progress: Double) {}

    override fun makeCanceled() {
        continuation.resumeWithException(RuntimeException("cancel mergerMultiplePiece"))
    }
}
