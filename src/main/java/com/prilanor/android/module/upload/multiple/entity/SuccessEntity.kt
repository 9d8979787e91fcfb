/*
 * Pairs an uploaded file's path with its resulting url and key.
 */
package com.prilanor.android.module.upload.multiple.entity

import com.prilanor.android.module.entity.BaseEntity

internal data class SuccessEntity(val filePath: String, val url: String, val key: String) :
    BaseEntity
