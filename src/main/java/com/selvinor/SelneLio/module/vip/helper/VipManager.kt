package com.selvinor.SelneLio.module.vip.helper

import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo

/** Choices of the full-screen pay dialogs: the VIP good shown first, and what paid materials cost. */
object VipManager {
    /** The good the server marks as picked (isPick), else the first; onSelected gets it (nothing for an empty list). */
    @JvmStatic
    fun selectDefaultVipGood(goods: List<MVipGood>?, onSelected: (MVipGood) -> Unit) {
        if (goods.isNullOrEmpty()) return
        val good = goods.firstOrNull { it.isPick } ?: goods[0]
        goods.forEach { it.isPick = it === good }
        onSelected(good)
    }

    /** The coins all the paid materials cost together. */
    @JvmStatic
    fun sumCoinPrice(materials: List<PayDialogMaterialInfo>?): Int = materials?.sumOf { it.coinNum } ?: 0
}
