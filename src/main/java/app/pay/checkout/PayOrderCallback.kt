/*
 * Handles the pay-order response for a TplPayDialog. Both outcomes first hide the loading view and
 * clear the current buy entrance. On success, the result either stops with a toast or starts the
 * coin animation, and DialogPayCallback handles the animation's end. On failure, the callback
 * either refreshes the account or dismisses the dialog.
 */
package app.pay.checkout

import app.util.AppUtils
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.TplPayDialog
import com.selvinor.SelneLio.model.MOrder
import com.selvinor.SelneLio.track.BuyEventHelper
import java.io.Serializable

internal class PayOrderCallback(
    private val dialog: TplPayDialog,
) : HttpClientBase.PojoCallback<MOrder>() {

    override fun onSuccess(model: MOrder) {
        val result = model as MOrder
        dialog.hideLoading()

        // 清除支付来源
        BuyEventHelper.currentEntrance = null

        val accountAPI = dialog.accountAPI
        // A VIP buying goods with vipPrice of zero or below must get an order with isFreeForMe
        // equal to "1". For example, vipPrice 0 with isFreeForMe "0" or null shows the toast, and
        // no animation runs.
        if (accountAPI.isVip && dialog.topic.goods.vipPrice <= 0 && !"1".equals(result.isFreeForMe)) {
            dialog.showToast(R.string.warning_verify_error)
            return
        }

        if (result.isUnlock) {
            dialog.topic.isAlreadyUnlock = true
        }
        animateCoins(accountAPI.account.coin, dialog.goldPrice, DialogPayCallback(dialog, result))
    }

    override fun onError(err: ClientError): Boolean {
        dialog.hideLoading()

        // 清除支付来源
        BuyEventHelper.currentEntrance = null

        when (err.code) {
            // 该错误码下重新拉取账户信息
            2500 -> {
                dialog.accountAPI.getAccount(dialog.getComponent(), DialogDismissCallback(dialog))
            }
            else -> {
                dialog.dismiss()
            }
        }
        return super.onError(err)
    }

}
