/*
 * When the lookup found no stored record, submits a background insert of the given file URL and
 * key. Nothing happens if the task has no recordConfig.
 */
package com.prilanor.android.module.upload.data

import app.player.task.ThreadPools
import app.core.common.module.upload.record.InsertRecordTask
import app.core.common.module.upload.record.UploadRecord

class PutUploadRecordCallback(
    private val repository: UploadRecordRepository,
    private val fileUrl: String,
    private val key: String
) :
(
    UploadRecord?
) -> Unit {
    override fun invoke(p1: UploadRecord?) {
        // Only insert a new record when none is stored yet
        if (p1 == null) {
            repository.task.recordConfig?.run {
                ThreadPools.submit2bg(InsertRecordTask(repository, this, fileUrl, key, null))
            }
        }
    }
}
