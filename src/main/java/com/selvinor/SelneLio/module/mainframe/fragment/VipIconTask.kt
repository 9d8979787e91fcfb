package com.selvinor.SelneLio.module.mainframe.fragment

import com.prilanor.android.module.api.PaymentFrom
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper
import widget.click.MethodExecutor

/**
 * onByVipClicked of the mine page (the VIP card and icon): opens the VIP centre with the mine
 * page as the buy entrance, as the personal page's VIP label does.
 */
internal class VipIconTask(private val owner: ByVipClickListener, name: String) : MethodExecutor(name) {
  override fun invoke2(): Any? {
    val fragment = owner.fragment
    BuyEventHelper.trackEnterBuyPage(fragment, BuyEntrance.MAIN_MINE)
    VipCoinRechargeActivity.start(fragment, PaymentFrom.TYPE_VIP_MINE, 0)
    return null
  }
}
