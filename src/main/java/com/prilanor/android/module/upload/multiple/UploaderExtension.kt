/*
 * Extension functions on ViewComponent that start file uploads through UploadManager. uploadMulti
 * starts one upload per entry and gathers them into an UploadBatch. The batch gets each item's
 * callbacks through a listener keyed by file path, keeps every returned cancelable, and is
 * returned as the Cancelable for the whole batch. uploadSuspend wraps a single upload in a
 * cancellable coroutine that resumes with a SuccessEntity or an exception. The top-level
 * applicationApi supplies the fallback context when no component is given.
 */
package com.prilanor.android.module.upload.multiple

import h.d.a.d0.upload.FileEntity
import app.file.util.FileUtils
import app.upload.UploadManager
import app.upload.UploadTask
import app.upload.multiple.UploadBatch
import app.upload.result.UploadResultCallback
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Cancelable
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.selvinor.SelneLio.CoreApplication
import com.selvinor.SelneLio.model.upload.SuccessEntity
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

@AutoWired private var applicationApi: ApplicationAPI = CoreApplication.getInstance()

@AutoWired private var albumApi: AlbumAPI = AlbumService

/**
 * 批量上传
 */
fun ViewComponent.uploadMulti(
    entries: List<FileEntity>,
    listener: UploadResultCallback
): Cancelable {
    val uploader = UploadManager.getInstance(theActivity)
    val handler = handler
    val uploadBatch = UploadBatch()
    synchronized(uploadBatch) {
        // If the listener is already canceled, paused or running, an empty batch is returned with
        // no uploads started.
        if (listener.isCanceled || listener.isPaused || listener.isRunning) {//只允许一次批量上传
            return uploadBatch
        }

        //总需要达到的数量
        uploadBatch.pendingKeys = mutableListOf<String>().apply {
            addAll(entries.map { it.filePath })
        }
        uploadBatch.listener = listener
        uploadBatch.results = HashMap(entries.size)
        uploadBatch.progressMap = HashMap(entries.size)
        uploadBatch.cancelables = ArrayList(entries.size)

        // The combined size of all entry files is stored on the batch next to its per-path
        // progress map.
        uploadBatch.totalSize = FileUtils.getTotalSize(*entries.map { it.filePath }.toTypedArray())

        entries.forEach {
            // Each upload reports through an UploadItemListener keyed by its path; its cancelable is
            // kept so the whole batch can be cancelled.
            val cancelable = uploader.startUpload(handler, it, uploadBatch.UploadItemListener(it.filePath))
            uploadBatch.cancelables?.add(cancelable)
        }
    }
    return uploadBatch
}

/**
 * 上传单个文件，挂起直至成功或失败
 */
suspend fun ViewComponent?.uploadSuspend(filePath: String, fileName: String, type: String) =
    suspendCancellableCoroutine<SuccessEntity> {
        // A null component falls back to the application context and passes a null handler.
        val uploader = UploadManager.getInstance(this?.theActivity ?: applicationApi.application)
        val cancelable = uploader.startUpload(this?.handler, FileEntity(filePath, fileName, type),
            object : UploadTask() {
                override fun onError2(url: String) {
                    super.onError2(url)
                    // The error callback's url string becomes the exception message.
                    it.resumeWithException(IllegalStateException(url))
                }

                override fun onSuccess2(url: String, type: String) {
                    super.onSuccess2(url, type)
                    // The result pairs the local path with the returned url and type.
                    it.resume(SuccessEntity(filePath, url, type))
                }
            })
        // Cancelling the coroutine also cancels the underlying upload.
        it.invokeOnCancellation {
            cancelable.cancel()
        }
    }
