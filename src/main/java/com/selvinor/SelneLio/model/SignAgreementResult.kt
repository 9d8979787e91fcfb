/*
 * Agreement signing result whose fields all default to empty strings, so a bare instance reports
 * failure.
 */
package com.selvinor.SelneLio.model

import com.prilanor.android.module.entity.BaseEntity

data class SignAgreementResult(
    val agreementId: String = "",
    val goodsId: String = "",
    val contractNo: String = "",
    val status: String = "",
    val timeSucceeded: String = ""
) : BaseEntity {
    companion object {
        const val serialVersionUID: Long = 1354396
    }

    /**
     * This is an exact, case-sensitive match, so any other status, including empty, is not
     * success.
     */
    fun isSuccess() = status == "succeeded"
}
