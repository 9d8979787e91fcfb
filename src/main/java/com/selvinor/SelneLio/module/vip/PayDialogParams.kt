/*
 * Parameters for the pay dialog: a required FromVipType, plus a post-paid template and a material
 * list that are optional and default to null.
 */
package com.selvinor.SelneLio.module.vip

import com.prilanor.android.module.api.FromVipType
import com.prilanor.android.module.entity.BaseEntity
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo
import com.selvinor.SelneLio.model.postpaid.TplPostPaidInfo

data class PayDialogParams(
    val fromVipType: FromVipType,
    val tplPostPaidInfo: TplPostPaidInfo? = null,
    val materialList: List<PayDialogMaterialInfo>? = null
) : BaseEntity {
    companion object {
        const val serialVersionUID: Long = 13579
    }
}
