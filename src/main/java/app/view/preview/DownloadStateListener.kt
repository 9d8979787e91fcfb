/*
 * Connects a download TaskListener to a suspended coroutine. Only the end callback resumes the
 * continuation: with the state when the download is complete, or with an exception otherwise.
 */
package app.view.preview

import download.listener.TaskListener
import com.prilanor.android.downloader.download.CacheState
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DownloadStateListener(private val continuation: CancellableContinuation<CacheState>) : TaskListener {

    override fun onStart(state: CacheState) {

    }

    override fun onTransfer(state: CacheState) {

    }

    override fun onEnd(state: CacheState) {
        // Code -2 gives the network-failure message, and any other incomplete end gives the
        // generic download-failure message.
        if (state.isComplete) continuation.resume(state)
        else if (state.code == -2) continuation.resumeWithException(IllegalStateException("网络异常，下载失败")) else continuation.resumeWithException(
            IllegalStateException("下载失败"))
    }
}
