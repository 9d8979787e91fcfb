/*
 * Suspends while the download manager fetches a URL into the given directory and file name, then
 * resumes with the final CacheState. Only the end callback decides the outcome; start and transfer
 * callbacks are ignored.
 */
package com.tencent.qcloud.tim.uikit.extension

import com.prilanor.android.downloader.download.CacheState
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import download.listener.TaskListener
import app.download.DownloadManager

suspend fun DownloadManager.submitSuspend(
    dir: String,
    name: String, url: String
) = suspendCancellableCoroutine<CacheState> { continuation ->
    val task = enqueueSimple(dir, name, object : TaskListener {
        override fun onStart(info: CacheState) {}

        override fun onTransfer(info: CacheState) {}

        override fun onEnd(info: CacheState) {
            if (info.isComplete) {
                continuation.resume(info)
            } else if (info.code == -2) {
                continuation.resumeWithException(IllegalStateException("网络异常，下载失败"))
            } else {
                continuation.resumeWithException(IllegalStateException("下载失败"))
            }
        }
    }, url)

    // Cancelling the coroutine cancels the queued task, if enqueueSimple returned one.
    continuation.invokeOnCancellation {
        task?.cancel()
    }
}
