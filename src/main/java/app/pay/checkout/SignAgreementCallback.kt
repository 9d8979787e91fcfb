/*
 * Handles the raw JSON response of the create-agreement request. It reads the data object, stores
 * its isRenewOrder flag in manager.isReady for PollSignCallback, and passes the agreement object
 * as a string to a registered pay channel to start signing. Missing data, a missing agreement, a
 * request error or an exception thrown by the channel each report signing failure through
 * manager.handleCallback.
 */
package app.pay.checkout

import app.payment.PayChannelRegistry
import com.alibaba.fastjson.JSON
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.pay.AgreementManager
import com.prilanor.android.module.pay.R
import java.io.Serializable

internal class SignAgreementCallback(
    private val manager: AgreementManager,
) : HttpClientBase.DefaultCallback<String>() {
    override fun onSuccess(model: String) {
        model as String
        manager.logcat.log("signAgreement onSuccess")

        val result = JSON.parseObject(model).getJSONObject("data")
        // A missing or empty data object ends in failure before isReady is written, so isReady
        // keeps its earlier value.
        if (result == null || result.isEmpty()) {
            manager.handleCallback(R.string.sign_agreement_failure, false)
            return
        }

        val agreementObject = result.getJSONObject("agreement")
        // isReady is stored before the agreement is checked, so it is kept even when the agreement
        // is missing and failure is reported.
        manager.isReady = result.getBoolean("isRenewOrder")

        if (agreementObject != null) {
            // 交给第一个已注册的支付渠道发起签约
            val activity = manager.component.theActivity
            val agreement = agreementObject.toString()
            val listener = manager.pingppPayListener
            try {
                // Only the first registry entry is used, so which channel signs depends on the
                // map's iteration order. With no channel registered, no result callback is made
                // here; when the channel throws, the failure callback is made.
                val iterator = PayChannelRegistry.channels.entries.iterator()
                if (iterator.hasNext()) {
                    iterator.next().value.signAgreement(activity, agreement, listener)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                manager.handleCallback(R.string.sign_agreement_failure, false)
            }
        } else {
            manager.handleCallback(R.string.sign_agreement_failure, false)
        }
    }

    override fun onError(err: ClientError): Boolean {
        manager.logcat.log("signAgreement onError: ${err.code}")
        manager.handleCallback(R.string.sign_agreement_failure, false)
        return super.onError(err)
    }
}
