package com.selvinor.module.editing.template.export

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.http.banner.ServiceLocator
import app.template.publish.UploadProgressListener
import app.upload.UploadTask
import com.selvinor.module.editing.template.data.v1.converter.EditTplConverter
import h.d.a.d0.upload.FileEntity
import app.upload.UploadManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import selnelio.medialib.http.MediaApi
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * State of the template publish page: the packed project, the cover (tplId) and preview video
 * (tplKey) paths, and the upload of cover, video and project before the publish request.
 */
class TemplatePublishViewModel : ViewModel() {

    lateinit var packager: EditTplConverter.Packager

    /** Path of the cover image. */
    var tplId: String = ""

    /** Path of the preview video. */
    var tplKey: String = ""

    val mediaApi: MediaApi by lazy(LazyThreadSafetyMode.NONE) { ServiceLocator.getService(MediaApi::class.java) }

    /** Where one uploaded file landed. */
    class UploadResult(val url: String, val path: String)

    /** The three uploads of a publish. */
    class UploadResults(val coverResult: UploadResult, val videoResult: UploadResult, val zipResult: UploadResult)

    /** Resumes the caller with the file's result, or fails it on an upload error or cancel. */
    open class UploadListener(private val continuation: CancellableContinuation<UploadResult>) : UploadTask() {
        override fun onSuccess2(url: String, path: String) {
            super.onSuccess2(url, path)
            if (continuation.isActive) continuation.resume(UploadResult(url, path))
        }

        override fun onError2(reason: String) {
            super.onError2(reason)
            if (continuation.isActive) continuation.resumeWithException(IllegalStateException(reason))
        }

        override fun onCanceled2() {
            super.onCanceled2()
            if (continuation.isActive) continuation.cancel()
        }
    }

    /**
     * Uploads the cover, the video and the packed project one after another; fraction (observed
     * by lifecycleOwner, the page) hears the overall progress from 0 to 1.
     */
    suspend fun upload(project: String, lifecycleOwner: LifecycleOwner, fraction: Observer<Float>): UploadResults {
        val progress = MutableLiveData<Float>()
        val context = (lifecycleOwner as Context).applicationContext
        withContext(Dispatchers.Main) { progress.observe(lifecycleOwner, fraction) }
        try {
            val cover = uploadFile(context, FileEntity(tplId, "image", "template"), 0f, 0.1f, progress)
            val video = uploadFile(context, FileEntity(tplKey, "video", "template"), 0.1f, 0.4f, progress)
            val zip = uploadFile(context, FileEntity(project, "res", "template"), 0.5f, 0.5f, progress)
            return UploadResults(cover, video, zip)
        } finally {
            withContext(Dispatchers.Main) { progress.removeObserver(fraction) }
        }
    }

    private suspend fun uploadFile(context: Context, entity: FileEntity, start: Float, share: Float, progress: MutableLiveData<Float>) =
        suspendCancellableCoroutine<UploadResult> { cont ->
            val cancelable = UploadManager.getInstance(context)
                .startUpload(null, entity, UploadProgressListener({ percent -> progress.postValue(start + share * percent.toFloat()) }, cont))
            cont.invokeOnCancellation { cancelable.cancel() }
        }
}
