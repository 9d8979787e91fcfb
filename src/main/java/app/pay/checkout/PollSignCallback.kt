/*
 * Receives the result of polling the signing state. On success, when manager.isReady is set
 * (SignAgreementCallback stores isRenewOrder there), it goes on to poll the order state with the
 * returned contractNo; otherwise it reports signing alone as done. On error, it shows a refresh
 * dialog when retryOnEmpty is true, or else reports signing as failed.
 */
package app.pay.checkout

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.pay.AgreementManager
import com.prilanor.android.module.pay.R
import com.selvinor.SelneLio.model.SignAgreementResult
import java.io.Serializable

internal class PollSignCallback(
    private val manager: AgreementManager,
    private val retryOnEmpty: Boolean,
) : HttpClientBase.PojoCallback<SignAgreementResult>() {

    override fun onSuccess(model: SignAgreementResult) {
        model as SignAgreementResult
        manager.logcat.log("pollSignAgreementState onSuccess, renewOrder: ${manager.isReady}")
        if (manager.isReady) {
            manager.pollOrderState(true, model.contractNo)
        } else {
            manager.handleCallback(R.string.sign_agreement_success, true)
        }
    }

    override fun onError(err: ClientError?): Boolean {
        manager.logcat.log("pollSignAgreementState onError: ${err?.code}")
        if (retryOnEmpty) {
            manager.showRetryDialog("未检测到签约信息，尝试刷新", null)
        } else {
            manager.handleCallback(R.string.sign_agreement_failure, false)
        }
        return super.onError(err)
    }
}
