/*
 * Pairs a failed file path with its error message as data.
 */
package com.prilanor.android.module.upload.multiple.entity

import com.prilanor.android.module.entity.BaseEntity

internal data class FailureEntity(val filePath: String, val errMsg: String) : BaseEntity
