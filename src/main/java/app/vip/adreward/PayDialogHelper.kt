/*
 * Payment helpers for the paid dialogs. A pay request opens the recharge dialog through a
 * PayResultCallback, which routes the outcome to the OverlayMarker as a PayResultHandler. The
 * other helpers total coin amounts and decide whether a topic allows skipping prepayment.
 */
package app.vip.adreward

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.config.AccountService
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo
import com.selvinor.SelneLio.module.vip.PayDialogParams
import app.media.api.OverlayMarker
import app.vip.pay.RechargeDialogLauncher

/**
 * 与支付相关工具类
 */
object PayDialogHelper {

    @AutoWired
    @Transient
    @JvmField
    var accountApi: AccountAPI = AccountService

    /**
     * @param component     上下文
     * @param params        参数
     * @param coinPrice     金币价格
     * @param callback      支付结果回调
     */
    fun showPayDialog(
        isVip: Boolean,
        component: ViewComponent,
        params: PayDialogParams,
        coinPrice: Int,
        callback: OverlayMarker,
        listener: ((result: Boolean, ad: Boolean) -> Unit)? = null
    ) {
        // isVip decides whether a success is reported as a VIP or a coin recharge.
        val payResultCallback = PayResultCallback(null, callback, isVip)
        RechargeDialogLauncher.showRechargeDialog(
            component, isVip, params, coinPrice,
            listener = payResultCallback
        )
    }

    fun sumCoinNum(list: List<PayDialogMaterialInfo>?): Int {
        // A null or empty list gives 0; coinNum values of 10 and 25 give 35.
        var sum = 0
        list?.run {
            for (info in this) {
                sum += info.coinNum
            }
        }
        return sum
    }

    fun isPrePayOptional(topic: MTopic?): Boolean {
        // Only a non-null topic with isForcePrePay true makes prepayment required.
        return topic == null || !topic.isForcePrePay
    }
}
