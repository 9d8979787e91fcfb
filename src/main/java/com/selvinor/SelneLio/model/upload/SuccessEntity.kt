/*
 * Records a finished upload: the local file path, its resulting URL and key.
 */
package com.selvinor.SelneLio.model.upload

import com.prilanor.android.module.entity.BaseEntity

data class SuccessEntity(
        val filePath: String,
        val url: String,
        val key: String
) : BaseEntity
