/*
 * Response model whose only field is a success flag, built on ModelBase.
 */
package com.prilanor.android.module.setting.data.entity

import com.selvinor.SelneLio.model.ModelBase

data class TeenagerVerifyEntity(
    val success: Boolean
) : ModelBase()
