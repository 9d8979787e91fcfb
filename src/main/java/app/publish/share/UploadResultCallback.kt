/*
 * Turns the upload results of a publish into resuming or cancelling a suspended coroutine.
 * Progress goes straight to the delegate's listener. On success, the uploaded URLs are sorted into
 * a video key, a cover key and a map of other files, all written back to publishDelegate.media
 * before the continuation resumes. Any reported failure cancels the continuation with a
 * ClientError.
 */
package app.publish.share

import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.model.upload.FailureEntity
import com.selvinor.SelneLio.model.upload.SuccessEntity
import selnelio.medialib.module.publish.delegate.PublishDelegate
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class UploadResultCallback(val publishDelegate: PublishDelegate, val continuation: CancellableContinuation<Unit>) : app.upload.result.UploadResultCallback() {

    // 当前上传的进度
    override fun onProgress(progress: Double) {
        publishDelegate.listener.onProgress(progress)
    }

    // 所有上传成功
    override fun onSuccess(list: List<SuccessEntity>) {
        // A video or cover path that is missing from the list leaves its key as an empty string.
        var videoKey = ""
        var imageKey = ""
        // Keyed by local file path in upload order; any entry matching neither the video path nor
        // the cover path goes here.
        val others = linkedMapOf<String, SuccessEntity>()
        list.forEach {
            // Branches are tried in order, so if the video and cover paths are equal, the video
            // branch takes the entry and imageKey stays empty.
            when (it.filePath) {
                publishDelegate.media.videoInfo.filepath -> {
                    videoKey = it.url
                }
                publishDelegate.media.videoInfo.coverPath -> {
                    imageKey = it.url
                }
                else -> {
                    others[it.filePath] = it
                }
            }
        }
        // media is replaced with a copy first, and the keys are then set on that copy's videoInfo.
        publishDelegate.media = publishDelegate.media.copy(reviewImageMap = others)
        publishDelegate.media.videoInfo.videoKey = videoKey
        publishDelegate.media.videoInfo.imageKey = imageKey

        // Resumed only after media and its keys have been updated.
        continuation.resume(Unit)
    }

    // 有上传失败
    override fun onFinish(success: List<SuccessEntity>?, failure: List<FailureEntity>) {
        // A failure of the main video or cover cancels the caller as soon as it is found.
        failure.forEach {
            if (publishDelegate.media.videoInfo.filepath == it.filePath || publishDelegate.media.videoInfo.coverPath == it.filePath) {
                continuation.cancel(ClientError(0, 30000, "upload error"))
                return
            }
        }
        // Failures of other files still mean not all files uploaded, so the caller is cancelled too.
        continuation.cancel(ClientError(0, 30000, "upload error"))
    }
}
