/*
 * Immutable, serializable bundle carrying a FromVipType, an optional TplPostPaidInfo and a list of
 * PayDialogMaterialInfo, passed around as a BaseEntity with a fixed serialVersionUID.
 */
package com.selvinor.SelneLio.module.vip

import com.prilanor.android.module.api.FromVipType
import com.prilanor.android.module.entity.BaseEntity
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo
import com.selvinor.SelneLio.model.postpaid.TplPostPaidInfo

data class FullScreenPayDialogParams(
    val fromVipType: FromVipType,
    val tplPostPaidInfo: TplPostPaidInfo?,
    val materialList: List<PayDialogMaterialInfo>,
) : BaseEntity {

    companion object {
        const val serialVersionUID = 13579L
    }

}
