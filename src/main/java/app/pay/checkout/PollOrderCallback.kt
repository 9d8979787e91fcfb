/*
 * Receives the result of polling an order's state for an AgreementManager. Success reports the
 * recharge as done, with the order number. Failure posts a pay_timeout event. It then shows a
 * retry dialog that carries the same order number when retryable is true, or otherwise reports the
 * payment as failed.
 */
package app.pay.checkout

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.pay.AgreementManager
import com.prilanor.android.module.pay.R
import com.selvinor.SelneLio.model.Muser
import java.io.Serializable

internal class PollOrderCallback(
    private val manager: AgreementManager,
    private val orderNo: String?,
    private val retryable: Boolean,
) : HttpClientBase.PojoCallback<Muser>() {
    override fun onSuccess(model: Muser) {
        model as Muser
        manager.logcat.log("pollOrderState onSuccess")
        manager.handleCallback(R.string.vip_recharge_success, true, orderNo)
    }

    override fun onError(err: ClientError): Boolean {
        manager.logcat.log("pollOrderState onError: ${err.code}")
        manager.statisticsAPI.postEvent("pay_timeout")
        if (retryable) {
            manager.showRetryDialog("扣款失败，请重试。如果重试后仍未生效，建议退出逗拍再重新进入", orderNo)
        } else {
            manager.handleCallback(R.string.sign_agreement_pay_failure, false)
        }
        return super.onError(err)
    }
}
