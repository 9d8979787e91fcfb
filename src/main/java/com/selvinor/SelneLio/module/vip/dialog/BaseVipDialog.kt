/*
 * A base dialog for selling VIP goods, driven by a PayPresenter that uses the dialog as its
 * PayView. Showing it resets the paid flag and requests the goods list over HTTP. The result
 * reaches the subclass's setVipGoods through showVipGoods. Picking a good either signs an
 * auto-renew agreement or pays a one-off order. The presenter reports back through
 * onAgreementResult, onVipPaySuccess, onPayFailed, setPayLoading and hideLoading2. The paid flag
 * links hideLoading2 to onDismiss, so closing after hideLoading2 is not counted as leaving the buy
 * page.
 */
package com.selvinor.SelneLio.module.vip.dialog

import android.view.View
import app.glide.target.GlideRequestFactory
import app.login.state.LoginStateObserver
import app.media.api.SelectionCallback
import app.http.banner.ServiceLocator
import app.net.api.GoodsApi
import app.pay.checkout.PurchaseFlow
import app.vip.pay.PayPresenter
import app.vip.pay.PayView
import app.vip.pay.VipGoodsCallback
import app.vip.pay.AgreementCallback
import app.vip.pay.VipPayCallback
import app.pay.checkout.PurchaseGuard
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback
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
import app.util.AppUtils
import java.util.HashMap

abstract class BaseVipDialog(
    component: ViewComponent,
    type: FromVipType,
    callback: ValueCallback<Boolean>? = null,
    payDialogListener: SelectionCallback? = null,
    ) : LocalDialogBase(component), PayView {

    /**
     * Set only by hideLoading2 and cleared by show. While false, onDismiss treats the close as
     * abandoning the purchase and reports false to the callback.
     */
    private var paid = false
    /**
     * Lazily built with this dialog as its view, so it is first created by show or
     * onVipGoodSelected, whichever runs first.
     */
    private val presenter by lazy { PayPresenter(component, this) }
    /**
     * Lazy so that fromType, declared below, is already assigned when this is first read.
     */
    protected val entrance: BuyEntrance by lazy { VipAndCoinHelper.getBuyEntrance(fromType, true) }
    protected val glideLoader by lazy { GlideRequestFactory.from(component) }
    protected val fromType: FromVipType = type
    protected val callback: ValueCallback<Boolean>? = callback
    private val payApi: GoodsApi by lazy { ServiceLocator.get(GoodsApi::class.java, component) }
    protected val listener: SelectionCallback? = payDialogListener
    protected val imageLoader = lazy { ImageLoader2.with(component) }
    protected val accountAPI: AccountAPI by lazy { Componentization.get(AccountAPI::class.java) }

    /** The VIP goods to offer, loaded when the dialog shows (PayView.showVipGoods). */
    abstract fun setVipGoods(data: MutableList<MVipGood>?)

    override fun showVipGoods(goods: MutableList<MVipGood>?) = setVipGoods(goods)

    /**
     * Buys the picked VIP good: an auto-renewing good signs an agreement, any other is paid as a
     * one-off order (unless it repeats a purchase still pending).
     */
    fun onVipGoodSelected(good: MVipGood) {
        // Inside with(presenter), this is the presenter, so both AgreementCallback and
        // VipPayCallback report to the presenter rather than to the dialog.
        with(presenter) {
            if (good.isAutoRenewal) {
                PurchaseFlow.reportVipGoodsBuy(component, good)
                PurchaseFlow.signVipAgreement(component.theActivity, good, AgreementCallback(this, good))
            } else if (!PurchaseGuard.checkRepeatPurchase(component)) {
                val order = MOrder().apply {
                    goodsId = good.id
                    asin = good.asin
                    serviceMonth = good.serviceMonth
                    serviceDay = good.serviceDay
                    type = "service"
                    goodsPrice = good.price
                }
                PurchaseFlow.reportVipGoodsBuy(component, good)
                PurchaseFlow.payOrder(component.theActivity, order, VipPayCallback(this, good))
            }
        }
    }


    /**
     * Both callbacks get success even when oid is null. Only a non-null order id refreshes login
     * state and records the payment, adding serviceMonth when the good is known.
     */
    final override fun onAgreementResult(good: MVipGood?, oid: String?) {
        callback?.onComplete(true)
        listener?.onEnabled(true)

        if (oid != null) {
            (mComponent as LoginStateObserver).checkLoginState(false)
            val order = MOrder()
            order.orderNo = oid
            if (good != null) {
                order.serviceMonth = good.serviceMonth
            }
            VipAndCoinHelper.trackVipPaySuccess(
                order, fromType
            )
        }
    }

    final override fun showCoinGoods(goods: List<MCoinGood>?, content: String?) {

    }

    /**
     * Marks the purchase as done before dismissing, so onDismiss skips the quit tracking and the
     * false result.
     */
    final override fun hideLoading2() {
        paid = true
        dismiss()
    }

    final override fun onCancel() {
        super.onCancel()
        postEvent("payPopup_close", null)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Reached on any dismissal not preceded by hideLoading2, including a cancel.
        if (!paid) {
            BuyEventHelper.trackQuitBuyPage(component)
            paid = false
            callback?.onComplete(false)
        }
        // Runs on every dismissal, paid or not.
        EventCollector.unregister(SensorEntity.EnterBuyPage::class.java)
    }

    final override fun onVipPaySuccess(good: MVipGood?, payParams: MOrder) {
        callback?.onComplete(true)
        listener?.onEnabled(true)
        (mComponent as LoginStateObserver).checkLoginState(false)
        VipAndCoinHelper.trackVipPaySuccess(
            payParams, fromType
        )
    }

    final override fun onPayFailed() {
        callback?.onComplete(false)
    }

    final override fun show() {
        super.show()
        // Cleared after super.show so a reused dialog starts out unpaid.
        paid = false
        val goodsCallback = VipGoodsCallback(presenter)
        // The two branches differ only in the endpoint path, type or tags. Both send
        // showAutoGoods=display and feed the same VipGoodsCallback.
        if (AppUtils.useGoodsTypeApi()) {
            val client = presenter.httpClient
            val map = HashMap<String, String>()
            map["showAutoGoods"] = "display"
            client.engine.get(client.generateAPIUrl("goods/services/type"), map, goodsCallback)
        } else {
            val client = presenter.httpClient
            val map = HashMap<String, String>()
            map["showAutoGoods"] = "display"
            client.engine.get(client.generateAPIUrl("goods/services/tags"), map, goodsCallback)
        }
        postEvent("payPopup_all", null)
    }

    final override fun onCoinPaySuccess(good: MCoinGood?, payParams: MOrder) {}

    final override fun setPayLoading(loadingStatus: Boolean) {
        // The loading state goes to the listener's onChecked, not to a loading view in this
        // dialog.
        listener?.onChecked(loadingStatus)
    }

    final override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Subclass views are built after the base setup, then the entry is reported. Reading
        // entrance here evaluates it if nothing read it earlier.
        setupViews()
        PurchaseFlow.reportEnterBuyPage(component, true, entrance)
    }

    abstract fun setupViews()
}
