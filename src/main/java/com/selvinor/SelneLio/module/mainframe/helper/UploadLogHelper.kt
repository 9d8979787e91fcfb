package com.selvinor.SelneLio.module.mainframe.helper

import android.app.Application
import app.log2.Logger
import app.http.banner.ContextOnlyClient
import app.mainframe.callback.BooleanResultCallback
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.config.ConfigService
import com.selvinor.SelneLio.CoreApplication
import com.selvinor.SelneLio.model.FeedBackEntity

class UploadLogHelper(private val logger: Logger) {

    @AutoWired
    lateinit var applicationApi: ApplicationAPI

    @AutoWired
    lateinit var configApi: ConfigAPI

    /**
     * Must stay above the application property: initializers run in text order, and reading
     * applicationApi earlier throws UninitializedPropertyAccessException.
     */
    init {
        applicationApi = CoreApplication.getInstance()
        configApi = ConfigService
    }

    val application: Application = applicationApi.application
    private val httpClient by lazy { ContextOnlyClient(application, null) }
    val feedBack by lazy { FeedBackEntity() }
    private val sb by lazy { StringBuilder() }

    /**
     * Packs the log directory into one zip, uploads it and then sends the feedback carrying its
     * url (UploadLogFileCallback, UploadLogCallback); callback gets the feedback outcome. While an
     * upload is being packed a second call gets false at once.
     */
    fun upload(callback: (Boolean) -> Unit) {
        if (uploading) {
            callback(false)
            return
        }
        uploading = true
        val path = try {
            packLogs()
        } catch (e: Exception) {
            logger.error("pack logs failure: ${e.message}")
            null
        }
        if (path == null) {
            uploading = false
            // nothing to attach: the feedback goes without a log url
            feedBack.logUrl = ""
            uploadLog(this, callback)
            return
        }
        UploadLogFileCallback(this, callback).invoke(path)
    }

    /** Zips the files of the log directory into the cache directory; null when there are none. */
    private fun packLogs(): String? {
        val dir = java.io.File(com.prilanor.android.module.file.AppFileProvider.get("log"))
        val files = dir.listFiles()?.filter { it.isFile } ?: return null
        if (files.isEmpty()) return null
        val zip = java.io.File(application.cacheDir, "device_log_${System.currentTimeMillis()}.zip")
        java.util.zip.ZipOutputStream(java.io.FileOutputStream(zip)).use { out ->
            for (file in files) {
                out.putNextEntry(java.util.zip.ZipEntry(file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        return zip.absolutePath
    }

    companion object {
        /**
         * Held in the companion, so one flag is shared by every helper instance.
         */
        var uploading = false

        /**
         * The feedBack entity is created once per helper and mutated here, so repeated calls on
         * one helper reuse and overwrite it.
         */
        fun uploadLog(helper: UploadLogHelper, function: (Boolean) -> Unit) {
            helper.feedBack.contact = "android"
            helper.feedBack.content = "android"
            val client: HttpClientBase = helper.httpClient
            val entity = helper.feedBack
            val callback = BooleanResultCallback(function)
            // Feedback form fields posted to the "feedback" API
            val map = HashMap<String, String>()
            map["content"] = entity.content
            map["contact"] = entity.contact
            map["mode"] = entity.mode
            map["manufacturer"] = entity.manufacturer
            map["channel"] = entity.channel
            map["network"] = entity.network
            map["storage"] = entity.storage
            map["isBroken"] = entity.isBroken
            map["logUrl"] = entity.logUrl
            // The Boolean outcome reaches function only through BooleanResultCallback.
            client.engine.post(client.generateAPIUrl("feedback"), map, callback)
        }
    }
}
