/*
 * Exception for a failed batch upload that carries the per-file successes, which may be null, and
 * the failures.
 */
package com.prilanor.android.module.upload.multiple

import com.selvinor.SelneLio.model.upload.FailureEntity
import com.selvinor.SelneLio.model.upload.SuccessEntity

class UploadMultiException(val success: List<SuccessEntity>?, val failure: List<FailureEntity>) :
    IllegalStateException("批量上传失败") {
}
