/*
 * Payload type for coin goods list items; PriceField is its only case.
 */
package com.selvinor.SelneLio.module.vip

import com.prilanor.android.view.recycler.Payload
import com.selvinor.SelneLio.model.MCoinGood

internal sealed class CoinGoodsPayload : Payload<MCoinGood>() {

    object PriceField : CoinGoodsPayload()
}
