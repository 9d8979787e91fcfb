/*
 * Acts as the post-paid dialog's PayCallback. A pay result becomes a success type for the
 * callback, cast to PayResultHandler. An ad reward listener request opens the non-VIP recharge
 * dialog with that listener wrapped in a PayResultCallback.
 */
package app.vip.adreward

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.PostPaidSuccessType
import com.selvinor.SelneLio.module.vip.PayDialogParams
import com.selvinor.SelneLio.module.vip.helper.PostPaidAdRewardDialog
import app.media.api.OverlayMarker

import app.vip.pay.RechargeDialogLauncher

class PostPaidPayListener(
    private val component: ViewComponent,
    private val params: PayDialogParams,
    private val coinPrice: Int,
    private val callback: OverlayMarker
) : PostPaidAdRewardDialog.PayCallback {
    override fun onPayResult(isSuccess: Boolean) {
        // Both values go to handleSuccess: true as TYPE_COST_COIN and false as TYPE_AD_UNLOCK.
        // Neither is reported as a failure.
        val type = if (isSuccess) PostPaidSuccessType.TYPE_COST_COIN else PostPaidSuccessType.TYPE_AD_UNLOCK
        (callback as PayResultHandler).handleSuccess(type)
    }

    override fun setAdRewardListener(listener: (isSuccess: Boolean, reward: Boolean) -> Unit) {
        // isVip is false, so a successful recharge from here reports TYPE_COIN_RECHARGE.
        val payResultCallback = PayResultCallback(listener, callback, false)
        RechargeDialogLauncher.showRechargeDialog(
            component, false, params, coinPrice, listener = payResultCallback
        )
    }
}
