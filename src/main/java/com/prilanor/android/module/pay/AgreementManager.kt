/*
 * Drives a payment-then-agreement-signing flow for a view component and reports the outcome
 * through AgreementListener. A successful payment on the PayCallback waits for the component's
 * ready callback, then polls the checkout agreements endpoint through the lazily built
 * ConfigHttpClient. Order-based checks are instead posted as delayed AgreementCheckTask runs.
 * Results come back through handleCallback or showRetryDialog, which hide the loading overlay,
 * show a success or failure dialog and notify the listener. onAgreementFinished fires as soon as a
 * result is known, while onAgreementResult fires only when the user closes or confirms the result
 * dialog.
 */
package com.prilanor.android.module.pay

import app.http.core.CacheConfig
import app.http.core.IntPair
import app.log2.Logger
import app.http.banner.OrderClient
import app.agreement.http.ConfigHttpClient
import app.agreement.http.SignAgreementCallback
import app.view.common.helper.ViewLoadingUtils as ComponentCallbacks
import app.pay.checkout.AgreementCheckTask
import app.pay.checkout.PollSignCallback
import app.payment.PayCallback
import app.payment.PayChannelRegistry
import app.dialog.BaseDialog
import app.dialog.ComponentCallback2
import app.dialog.DialogCallback
import app.base.dialog.action.DialogDismissPolicy
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.httpcore.internal.HttpMethod
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.module.widget.CommonAlertDialog

class AgreementManager(
    val component: ViewComponent,
    val listener: AgreementListener,
) {
    /**
     * Defaults to StatisticsService; the AutoWired annotation marks it for the component framework
     * to supply.
     */
    @AutoWired
    var statisticsAPI: StatisticsAPI = StatisticsService

    val logcat: Logger by lazy {
        Logger(AgreementManager::class.java.simpleName, null)
    }

    val pingppPayListener: PayCallback by lazy {
        object : PayCallback {
            override fun onPurchased(orderId: String, extra: String?) {
                logcat.error("onPingppPayPurchased")
                // Start polling once the component is ready, then detach this callback
                component.addCallback(object : ComponentCallback2() {
                    override fun onReady() {
                        pollSignAgreementState(true)
                        ComponentCallbacks.removeCallback(this@AgreementManager.component, null, this)
                    }
                })
            }

            override fun onError(code: Int, msg: String) {
                logcat.error("onPingppPayError: " + code + ", " + msg)
                // Only code -1 posts the setup-failure event, hides the loading overlay and shows
                // the failure dialog. Every code, -1 included, then reports
                // onAgreementFinished(false, null).
                when (code) {
                    -1 -> {
                        statisticsAPI.postEvent("pay_setup_failed")
                        component.hideLoading()
                        showResult(R.string.sign_agreement_failure, false)
                    }
                }
                listener.onAgreementFinished(false, null)
            }

            /**
             * A cancelled payment reports nothing to the listener.
             */
            override fun onCancel() {}
        }
    }

    val checkoutV2Client: ConfigHttpClient by lazy {
        ConfigHttpClient(component)
    }

    val checkoutClient: OrderClient by lazy {
        OrderClient(component)
    }

    @JvmField
    var isReady: Boolean = true

    init {
        // Runs on every construction of a manager.
        PayChannelRegistry.initialize()
    }

    /**
     * On success, shows VipPaySucceedDialog and reports onAgreementResult(true) when it closes,
     * and msg is not used. On failure, shows an alert built from the msg string resource and
     * reports onAgreementResult(false) only when its confirm button is pressed.
     */
    fun showResult(msg: Int, success: Boolean) {
        if (success) {
            VipPaySucceedDialog(component).setCommonListener(object :
                DialogCallback<BaseDialog>() {
                override fun onClosed(data: BaseDialog) {
                    listener.onAgreementResult(success)
                }
            })
                .show()
            statisticsAPI.postEvent("popup_VIPPurchase")
        } else {
            val dialog = CommonAlertDialog.createWithButtons(
                component,
                component.getAppString(msg),
                "",
                component.getAppString(R.string.ok)
            )
            dialog.listener = object : DialogDismissPolicy() {
                override fun onConfirm(r: BaseDialog) {
                    r.dismiss()
                    listener.onAgreementResult(success)
                }
            }
            dialog.show()
        }
    }

    /**
     * Hides the loading overlay before the result dialog appears. It then calls
     * onAgreementFinished at once, while onAgreementResult waits for the dialog to be closed.
     */
    fun handleCallback(msg: Int, success: Boolean, orderId: String? = null) {
        logcat.error("handleCallback: $success")
        component.hideLoading()
        showResult(msg, success)
        listener.onAgreementFinished(success, orderId)
    }

    /**
     * With showProgress false, a forced loading overlay is shown here. In either case an
     * AgreementCheckTask carrying this manager, the order id and the flag is posted to run after
     * 2000 ms.
     */
    fun pollOrderState(showProgress: Boolean, orderId: String) {
        logcat.error("pollOrderState")
        if (!showProgress) {
            component.showForceLoading("")
        }
        component.postDelay(AgreementCheckTask(this, orderId, showProgress), 2000)
    }

    /**
     * Shows the forced loading overlay whatever showProgress is, then polls GET
     * checkout/agreements with caching disabled. The flag only reaches PollSignCallback, which
     * gets the results through SignAgreementCallback.
     */
    private fun pollSignAgreementState(showProgress: Boolean) {
        logcat.error("pollSignAgreementState")
        component.showForceLoading("确认签约...")
        val client: HttpClientBase = checkoutV2Client
        val callback = PollSignCallback(this, showProgress)
        client.engine.poll(
            IntPair(7, 2000), HttpMethod.GET, CacheConfig.of(CacheStrategy.Disable),
            client.generateAPIUrl("checkout/agreements"), null, SignAgreementCallback(callback)
        )
    }

    /**
     * Hides loading and shows a retry prompt that a tap outside cannot close. Cancel reports
     * failure to both listener methods. Confirm retries the agreement poll when orderId is null or
     * empty, and otherwise the order poll, both with showProgress false.
     */
    fun showRetryDialog(
        title: String, orderId: String?,
    ) {
        component.hideLoading()
        val dialog = CommonAlertDialog.createTitled(component, title, "重试", "取消")
        dialog.setClickOutsideHide(false)
        dialog.listener =
            object : DialogDismissPolicy() {
                override fun onCancel(r: BaseDialog) {
                    r.dismiss()
                    listener.onAgreementFinished(false, null)
                    listener.onAgreementResult(false)
                }

                override fun onConfirm(r: BaseDialog) {
                    r.dismiss()
                    if (orderId.isNullOrEmpty()) pollSignAgreementState(
                        false
                    ) else pollOrderState(false, orderId)
                }
            }
        dialog.show()
    }

    /**
     * onAgreementFinished may carry an order id; onAgreementResult follows the user's dismissal of
     * the result dialog.
     */
    interface AgreementListener {
        fun onAgreementResult(success: Boolean)
        fun onAgreementFinished(success: Boolean, orderId: String?)
    }
}
