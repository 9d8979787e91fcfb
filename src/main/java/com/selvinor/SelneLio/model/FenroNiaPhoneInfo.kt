/*
 * Carrier lookup reply; every field except innerCode defaults to an empty string.
 */
package com.selvinor.SelneLio.model

import com.prilanor.android.module.entity.BaseEntity

/**
 * @description 获取运营商身份（闪验SDK）
 */
data class FenroNiaPhoneInfo(
    val innerCode: Int,
    val innerDesc: String = "",
    val message: String = "",
    val number: String = "",
    val telecom: String = "",
    val protocolName: String = "",
    val protocolUrl: String = ""
) : BaseEntity {
    companion object {
        const val serialVersionUID: Long = -5861422
    }

    /**
     * True only when innerCode is 1022 and number is non-empty, so a 1022 reply without a number
     * still fails.
     */
    fun isSuccess() = innerCode == 1022 && number.isNotEmpty()
}
