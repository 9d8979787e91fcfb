/*
 * Decides whether a locally stored upload record can be reused by asking the server if its URL
 * still exists. With no record, Retry is dispatched at once. With a record, the URL is posted to
 * v2/files/check. An empty notFoundFiles list yields RecordFound with the stored URL and key, and
 * error code 10000 yields Failed. A non-empty list or any other error deletes the record on a
 * background thread and then dispatches Retry. Each event goes through the callback cast to
 * UploadRecordListener, so the callback passed in must implement that interface.
 */
package com.prilanor.android.module.upload.data

import app.player.task.ThreadPools
import app.upload.UploadRecordListener
import app.core.common.module.upload.record.DeleteRecordTask
import app.core.common.module.upload.record.UploadRecord
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError

class GetUploadRecordCallback(private val repository: UploadRecordRepository, private val callback: UploadRecordRepository.RecordCallback) :
(
    UploadRecord?
) -> Unit {
    override fun invoke(p1: UploadRecord?) {
        if (p1 != null) {
            val client: HttpClientBase = repository.client
            val jsonArray = arrayListOf(p1.url)
            val validateCallback = object : HttpClientBase.PojoCallback<UploadFileValidate>() {
                override fun onError(error: ClientError): Boolean {
                    // Code 10000 is logged as a network fault and keeps the local record.
                    if (error.code == 10000) {
                        repository.log("本地有上传记录，但请求验证时网络异常，导致流程失败")
                        (callback as UploadRecordListener).dispatchEvent(UploadRecordRepository.UploadResult.Failed(error))
                    } else {
                        // Retry is dispatched from the task's completion lambda, only after the
                        // record has been deleted.
                        ThreadPools.submit2bg(DeleteRecordTask(repository, p1) {
                            repository.log("本地有上传记录，但请求验证不通过，删除本地记录，开始重新上传")
                            (callback as UploadRecordListener).dispatchEvent(UploadRecordRepository.UploadResult.Retry)
                        })
                    }
                    return true
                }

                override fun onSuccess(result: UploadFileValidate) {
                    if (result.notFoundFiles.isEmpty()) {
                        repository.log("本地有上传记录，且请求验证通过，使用上传记录")
                        (callback as UploadRecordListener).dispatchEvent(UploadRecordRepository.UploadResult.RecordFound(p1.url, p1.key))
                    } else {
                        ThreadPools.submit2bg(DeleteRecordTask(repository, p1) {
                            repository.log("本地有上传记录，但请求验证不通过，删除本地记录，开始重新上传")
                            (callback as UploadRecordListener).dispatchEvent(UploadRecordRepository.UploadResult.Retry)
                        })
                    }
                }
            }
            val url = client.generateAPIUrlWithoutPrefix("v2/files/check")
            val requestParams = HashMap<String, Any>(1)
            // The request body is a map with the single key urls, holding a one-element list with
            // the record's URL.
            requestParams["urls"] = jsonArray
            client.engine.postObject(url, requestParams, validateCallback)
        } else {
            repository.log("本地无上传记录，开始上传")
            (callback as UploadRecordListener).dispatchEvent(UploadRecordRepository.UploadResult.Retry)
        }
    }
}
