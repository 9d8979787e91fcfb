/*
 * Handles the order reply for the ad reward dialog. Both outcomes hide the dialog's loading and
 * clear BuyEventHelper.currentEntrance. A success normally runs the coin animation, and an error
 * either refreshes the account or dismisses the dialog.
 */
package app.vip.adreward

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MOrder
import com.selvinor.SelneLio.module.vip.helper.PostPaidAdRewardDialog
import com.selvinor.SelneLio.track.BuyEventHelper
import app.util.AppUtils
import app.pay.checkout.animateCoins
import java.io.Serializable

internal class PostPaidOrderCallback(private val dialog: PostPaidAdRewardDialog) : HttpClientBase.PojoCallback<MOrder>() {
    override fun onSuccess(data: MOrder) {
        val order = data as MOrder
        dialog.hideLoading()
        BuyEventHelper.currentEntrance = null
        // A VIP buying goods with no positive vipPrice is accepted only if the order has
        // isFreeForMe "1". With isFreeForMe "0" they get the verify-error toast and no animation.
        if (dialog.accountApi.isVip &&
                dialog.topic.goods.vipPrice <= 0 && order.isFreeForMe != "1") {
            dialog.showToast(R.string.warning_verify_error)
        } else {
            // 如果已解锁过
            if (order.isUnlock) {
                dialog.topic.isAlreadyUnlock = true
            }

            val accountApi = dialog.accountApi
            // Passes the account's coin count and the dialog price to animateCoins.
            // AdRewardCallback posts each progress step and then the reward task for this order.
            animateCoins(
                accountApi.account.coin,
                dialog.price,
                AdRewardCallback(dialog, order)
            )
        }

    }

    override fun onError(clientError: ClientError): Boolean {
        dialog.hideLoading()
        BuyEventHelper.currentEntrance = null
        // Only code 2500 fetches the account again, and PostPaidDismissCallback gets the dialog.
        // Every other code dismisses the dialog at once.
        if (clientError.code == 2500) {
            dialog.accountApi.getAccount(dialog.component, PostPaidDismissCallback(dialog))
        } else {
            dialog.dismiss()
        }
        // Base error handling runs after these dialog steps, and its result is returned.
        return super.onError(clientError)
    }
}
