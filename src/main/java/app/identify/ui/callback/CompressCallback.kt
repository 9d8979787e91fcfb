/*
 * Turns a file-compression callback into a resumed coroutine. When compressed is true the
 * continuation resumes with the output path, which may be null; otherwise it resumes with a
 * RuntimeException, so onResult must run only once.
 */
package app.identify.ui.callback

import app.file.util.FileUtils
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CompressCallback(private val continuation: CancellableContinuation<String?>) : FileUtils.FileCallback {
    override fun onResult(outputPath: String?, compressed: Boolean) {
        if (compressed) {
            continuation.resume(outputPath)
        } else {
            continuation.resumeWithException(RuntimeException("\u6587\u4ef6\u538b\u7f29\u5931\u8d25"))
        }
    }
}
