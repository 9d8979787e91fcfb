/*
 * Records an upload that failed: the local file path and its error message.
 */
package com.selvinor.SelneLio.model.upload

import com.prilanor.android.module.entity.BaseEntity

data class FailureEntity(
        val filePath: String,
        val errMsg: String
) : BaseEntity
