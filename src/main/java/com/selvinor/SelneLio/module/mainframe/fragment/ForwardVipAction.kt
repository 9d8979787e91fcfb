/*
 * Records entry to the purchase page from the main VIP button, then opens VipCoinRechargeActivity
 * with the VIP-home payment source and 0 as its last argument.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import com.prilanor.android.module.api.PaymentFrom
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper

class ForwardVipAction(private val fragment: MainTplListFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            BuyEventHelper.trackEnterBuyPage(this, BuyEntrance.MAIN_OPEN_VIP)
            VipCoinRechargeActivity.start(this, PaymentFrom.TYPE_VIP_HOME, 0)
        }
    }
}
