/*
 * Base class for coin-purchase popup dialogs. Each time the dialog is shown it asks the server for
 * the coin goods list and posts a popup event. It acts as the presenter's PayView: every success
 * path reports true to callback, refreshes login state and tracks the purchase. A shared flag lets
 * onDismiss tell a close caused by payment from the user leaving. Subclasses supply only
 * initContent.
 */
package com.selvinor.SelneLio.module.vip.dialog

import android.view.View
import app.glide.target.GlideRequestFactory
import app.http.banner.ServiceLocator
import app.net.api.GoodsApi
import app.media.api.SelectionCallback
import app.pay.checkout.PurchaseFlow
import app.login.state.LoginStateObserver as UserStateWatcher
import app.vip.pay.CoinGoodsCallback
import app.vip.pay.PayPresenter
import app.vip.pay.PayView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.api.FromVipType
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MCoinGood
import com.selvinor.SelneLio.model.MOrder
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper

/**
 * callback gets true on any payment or agreement result and false on failure or on a close not
 * caused by payment; payListener follows loading and enabled state.
 */
abstract class BaseCoinDialog(
    component: ViewComponent,
    val fromVipType: FromVipType,
    val callback: ValueCallback<Boolean>? = null,
    val payListener: SelectionCallback? = null
) : LocalDialogBase(component), PayView {

    /**
     * Set by hideLoading2 just before dismiss and cleared in show, so onDismiss can tell a
     * payment-driven close from the user quitting.
     */
    private var paidDismiss = false

    /**
     * Built on first use in show, with this dialog as its PayView, so pay results come back
     * through the overrides below.
     */
    private val presenter: PayPresenter by lazy { PayPresenter(component, this) }

    private val entrance: BuyEntrance by lazy {
        // Resolved once from fromVipType and reused for the enter-buy-page report in
        // onViewCreated.
        VipAndCoinHelper.getBuyEntrance(fromVipType, true)
    }

    private val glideLoader by lazy { GlideRequestFactory.from(component) }
    private val payApi by lazy { ServiceLocator.obtain(GoodsApi::class.java, component) }

    /**
     * Final so subclasses cannot skip the report; their content is built by initContent before the
     * enter-buy-page report is sent.
     */
    final override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        initContent()
        PurchaseFlow.reportEnterBuyPage(component, false, entrance)
    }

    abstract fun initContent()

    override fun showVipGoods(goods: MutableList<MVipGood>?) {
        //ignore
    }

    /**
     * The flag must be set before dismiss, because onDismiss reads it while the dismissal runs.
     */
    final override fun hideLoading2() {
        paidDismiss = true
        dismiss()
    }

    /**
     * Coin purchases pass false to payListener.onEnabled, while both VIP paths below pass true.
     */
    final override fun onCoinPaySuccess(good: MCoinGood?, order: MOrder) {
        callback?.onComplete(true)
        payListener?.onEnabled(false)
        (mComponent as UserStateWatcher).checkLoginState(false)
        VipAndCoinHelper.trackCoinPaySuccess(fromVipType)
    }

    final override fun onAgreementResult(good: MVipGood?, orderNo: String?) {
        callback?.onComplete(true)
        payListener?.onEnabled(true)
        // A null orderNo still reports success to callback and payListener but skips the login
        // refresh and tracking; otherwise an order is rebuilt from orderNo plus the good's
        // serviceMonth when a good is given.
        if (null != orderNo) {
            (mComponent as UserStateWatcher).checkLoginState(false)
            val order = MOrder().apply {
                this.orderNo = orderNo
                good?.let { this.serviceMonth = it.serviceMonth }
            }
            VipAndCoinHelper.trackVipPaySuccess(order, fromVipType)
        }
    }

    final override fun onVipPaySuccess(good: MVipGood?, order: MOrder) {
        callback?.onComplete(true)
        payListener?.onEnabled(true)
        (mComponent as UserStateWatcher).checkLoginState(false)
        VipAndCoinHelper.trackVipPaySuccess(order, fromVipType)
    }

    final override fun onPayFailed() {
        callback?.onComplete(false)
    }

    final override fun setPayLoading(loading: Boolean) {
        payListener?.onChecked(loading)
    }

    final override fun onCancel() {
        super.onCancel()
        postEvent("payPopup_close", null)
    }

    override fun show() {
        super.show()
        // Cleared after super.show so that a paid close on an earlier showing cannot hide this
        // showing's quit tracking.
        paidDismiss = false
        // request the coin goods list
        val client: HttpClientBase = presenter.httpClient
        // The URL comes from the presenter's own client, and CoinGoodsCallback is given the
        // presenter so the response reaches it.
        client.engine.get(client.generateAPIUrl("goods/coin"), null, CoinGoodsCallback(presenter))
        postEvent("payPopup_all", null)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Only a close not caused by payment counts as quitting: the quit is tracked and callback
        // gets false. EnterBuyPage is unregistered on every dismissal either way.
        if (!paidDismiss) {
            BuyEventHelper.trackQuitBuyPage(component)
            paidDismiss = false
            callback?.onComplete(false)
        }
        EventCollector.unregister(SensorEntity.EnterBuyPage::class.java)
    }
}
