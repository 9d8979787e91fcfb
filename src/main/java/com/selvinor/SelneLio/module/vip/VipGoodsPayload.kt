/*
 * Payload type for VIP goods list items; PriceField is its only case.
 */
package com.selvinor.SelneLio.module.vip

import com.prilanor.android.view.recycler.Payload
import com.selvinor.SelneLio.model.MVipGood

internal sealed class VipGoodsPayload : Payload<MVipGood>() {

    object PriceField : VipGoodsPayload()
}
