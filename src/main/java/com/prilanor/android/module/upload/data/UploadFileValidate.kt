package com.prilanor.android.module.upload.data

import java.io.Serializable

/**
 * Server reply to a file check, listing the requested files that were not found.
 */
data class UploadFileValidate(val notFoundFiles: List<String>) : Serializable
