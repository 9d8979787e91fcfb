/*
 * Takes the packed log path and starts its upload, handing the outcome to UploadLogCallback.
 */
package com.selvinor.SelneLio.module.mainframe.helper

import app.upload.UploadManager
import h.d.a.d0.upload.FileEntity
import app.mainframe.callback.UploadLogCallback

class UploadLogFileCallback(private val helper: UploadLogHelper, private val resultCallback: (Boolean) -> Unit) : (String) -> Unit {
    override fun invoke(path: String) {
        // Cleared before the transfer starts, so upload() accepts new calls while this file is
        // still uploading.
        UploadLogHelper.uploading = false
        UploadManager.getInstance(helper.application).startUpload(null,
            FileEntity(path, "res", "device_log"),
            UploadLogCallback(helper, resultCallback))
    }
}
