package com.selvinor.SelneLio.module.vip.helper

import app.media.api.SelectionCallback
import app.vip.pay.RechargeDialogLauncher
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.FromVipType
import com.selvinor.SelneLio.module.vip.FullScreenPayDialogParams
import com.selvinor.SelneLio.module.vip.PayDialogParams

/**
 * Opens the pay dialogs of a pay wall (template detail, drafts): the VIP tab, the coin tab, or the
 * full pay page with the materials being bought. callback hears whether a purchase was made,
 * listener the pay state.
 */
class VipPayHelper private constructor() {

    object Holder {
        @JvmField
        val INSTANCE = VipPayHelper()
    }

    /** The recharge dialog on its VIP tab. */
    fun showVipDialog(component: ViewComponent, from: FromVipType, callback: ValueCallback<Boolean>?, listener: SelectionCallback?) {
        RechargeDialogLauncher.showRechargeDialog(component, true, PayDialogParams(from), 0, callback, listener)
    }

    /** The recharge dialog on its coin tab, for something costing coinPrice coins. */
    fun showCoinDialog(component: ViewComponent, coinPrice: Int, from: FromVipType, callback: ValueCallback<Boolean>?, listener: SelectionCallback?) {
        RechargeDialogLauncher.showRechargeDialog(component, false, PayDialogParams(from), coinPrice, callback, listener)
    }

    /** The recharge dialog for the post-paid materials of params (VIP tab only when isVip). */
    fun showFullScreenPay(isVip: Boolean, component: ViewComponent, params: FullScreenPayDialogParams,
                          callback: ValueCallback<Boolean>?, listener: SelectionCallback?) {
        val payParams = PayDialogParams(params.fromVipType, params.tplPostPaidInfo, params.materialList)
        RechargeDialogLauncher.showRechargeDialog(component, isVip, payParams,
            VipManager.sumCoinPrice(params.materialList), callback, listener)
    }

    companion object {
        /** Loads the current account again, then tells callback whether the user is a VIP. */
        @JvmStatic
        fun request(component: ViewComponent, callback: ValueCallback<Boolean>) {
            val accountApi = Componentization.get(AccountAPI::class.java)
            accountApi.getUser(component, ValueCallback { callback.onComplete(accountApi.isVip) })
        }
    }
}
