/*
 * Goods record whose goodsType string decides which of its two nullable goods objects applies.
 */
package com.selvinor.SelneLio.model

import com.prilanor.android.module.entity.BaseEntity

data class MGoodsDetail(
    val goodsType: String,
    val coinGoods: MCoinGood?,
    val serviceGoods: MVipGood?
) : BaseEntity {
    companion object {
        private const val serialVersionUID = -2357456L
    }


    /**
     * Exact matches only, so any other goodsType makes both isCoin and isVip false.
     */
    fun isCoin() = "coin" == goodsType

    fun isVip() = "service" == goodsType
}
