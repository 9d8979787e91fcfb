/*
 * Holds what the upload-record callbacks share: the file task, the HTTP client, the process-wide
 * record database and a logging helper. UploadResult is the set of events those callbacks
 * dispatch: Failed with an error, RecordFound with a reusable URL and key, or Retry to upload
 * anew.
 */
package com.prilanor.android.module.upload.data

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import app.ad.AdIdResolver
import app.log2.Logger
import app.toast.ToastManager
import h.d.a.d0.upload.FileEntity
import app.upload.UploadHttpClient
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.selvinor.SelneLio.CoreApplication
import kotlin.jvm.Transient

class UploadRecordRepository(
    @JvmField val task: FileEntity,
    val client: UploadHttpClient
) {

    @JvmField
    @Transient
    @AutoWired
    var applicationAPI: ApplicationAPI = CoreApplication.getInstance()
    private val logger = Logger(UploadRecordRepository::class.java.simpleName, null)
    private val debug = true
    @JvmField
    val database = UploadDataBase.getInstance()
    /**
     * Bound to the main looper and created only on first access.
     */
    val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    sealed class UploadResult {
        class Failed(val error: Throwable) : UploadResult()
        class RecordFound(val url: String, val key: String) : UploadResult()
        object Retry : UploadResult()
    }

    /**
     * Has no members; the callbacks cast it to UploadRecordListener to dispatch events.
     */
    interface RecordCallback

    fun log(s: String) {
        // Without a recordConfig, the log line shows an empty path.
        val sourceFilePath = task.recordConfig?.sourceFilePath ?: ""
        logger.error("sourceFilePath[$sourceFilePath]，$s")
        // Beta builds also show the message as a centered toast
        if (AdIdResolver.getChannel() == "Beta" && debug) {
            ToastManager.showDefault(applicationAPI.application, Gravity.CENTER, s)
        }
    }
}
