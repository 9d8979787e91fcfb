/*
 * Implements the payment API as a singleton that either opens the recharge dialog or builds an
 * MOrder and passes it to PurchaseFlow.payOrder. Every payOrder call goes through the shared
 * payListener adapter, and the result reaches the caller from either listener path. Purchase
 * tracking is sent before payment starts, and order reporting runs only after a successful result.
 * buyPostpaidTemplate decides between an ad unlock, a coin payment dialog and a pay dialog, based
 * on the template's materials, the coin balance and VIP status. getScenesGoods maps a goods-config
 * response into an MVipGood, and quickAgreement and quickPay expose their asynchronous outcome as
 * a CallbackFuture.
 */
package com.selvinor.SelneLio.service

import com.alibaba.fastjson.JSONObject
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.FromVipType
import com.prilanor.android.module.api.PayTempAPI
import com.prilanor.android.module.pay.AgreementManager
import com.prilanor.android.module.pay.TplPayDialog
import com.selvinor.SelneLio.model.MCoinGood
import com.selvinor.SelneLio.model.MOrder
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo
import com.selvinor.SelneLio.model.postpaid.TplPostPaidInfo
import com.selvinor.SelneLio.module.vip.PayDialogParams
import com.selvinor.SelneLio.module.vip.helper.PostPaidAdRewardDialog
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.ContentEventHelper
import app.dialog.CallbackFuture
import app.media.api.OverlayMarker
import app.media.api.SelectionCallback
import app.pay.checkout.PurchaseFlow
import app.pay.checkout.PaymentFlow
import app.vip.pay.PayHttpClient
import app.vip.pay.RechargeDialogLauncher
import app.vip.adreward.PayDialogHelper
import app.vip.adreward.PostPaidPayListener
import app.vip.adreward.PostPaidSuccessCallback
import java.io.Serializable

@Service
object PayTempService : PayTempAPI {

    /**
     * Turns the goods-config JSON into an MVipGood for callback. On error it shows the message as
     * a toast and delivers null, so callers of getScenesGoods must handle a null good.
     */
    class ScenesGoodsCallback(
        private val callback: ValueCallback<MVipGood?>,
        private val component: ViewComponent
    ) :
        HttpClientBase.PojoCallback<JSONObject>() {

        override fun onError(error: ClientError): Boolean {
            component.showToast(error.msg)
            callback.onComplete(null)
            return super.onError(error)
        }

        override fun onSuccess(reflect: JSONObject) {
            // Missing string keys fall back to "" and missing integer keys to 0, so an incomplete
            // response still yields a populated object rather than an error.
            MVipGood().apply {
                id = reflect.getString("goodsId") ?: ""
                asin = reflect.getString("asin") ?: ""
                price = reflect.getString("price") ?: ""
                serviceMonth = reflect.getInteger("serviceMonth") ?: 0
                serviceDay = reflect.getInteger("serviceDay") ?: 0
                imageUrl = reflect.getString("imageUrl") ?: ""
                brief = reflect.getString("brief") ?: ""
            }.apply {
                callback.onComplete(this)
            }
        }
    }

    /**
     * Completes the future with the agreement outcome. Only onAgreementFinished resolves it;
     * onAgreementResult does nothing.
     */
    class AgreementCallback(private val future: CallbackFuture.SimpleCallbackFuture<Boolean?>) :
        AgreementManager.AgreementListener {
        override fun onAgreementFinished(success: Boolean, msg: String?) {
            // The empty-goods report needs both a success and a non-null message; a success with a
            // null message still completes the future with true.
            if (success && msg != null) {
                BuyEventHelper.reportEmptyPayGoods()
            }
            future.onComplete(success)
        }

        override fun onAgreementResult(success: Boolean) {
        }

    }

    /**
     * Null entries in datas are dropped before building the dialog params. The false flag opens
     * the coin recharge dialog, while the buyVip overloads pass true.
     */
    override fun buyCoin(
        component: ViewComponent,
        coin: Int,
        buyType: FromVipType,
        infos: TplPostPaidInfo?,
        datas: List<PayDialogMaterialInfo?>?,
        callback: ValueCallback<Boolean>?,
        callback2: SelectionCallback?
    ) {
        RechargeDialogLauncher.showRechargeDialog(
            component,
            false,
            PayDialogParams(buyType, infos, datas?.filterNotNull()),
            coin,
            callback,
            callback2
        )
    }

    override fun buyCoinWithCircle(
        component: ViewComponent,
        coin: Int,
        price: Double,
        circleId: String,
        callback: ValueCallback<Boolean>?
    ) {
        // These flags limit the order to a coin-only recharge through one payment route with no
        // alert, tied to circleId.
        var order = MOrder().apply {
            type = "coin"
            coinNumber = coin
            isOnlyRechargeCoin = true
            isOnlyWeChatPay = true
            isOnlyPayWithoutAlert = true
            this.circleId = circleId
        }
        MCoinGood().apply {
            integralCoin = coin
            // price arrives in hundredths, so 600.0 becomes "6.0" here.
            this.price = (price / 100).toString()
            // The purchase is reported before payment starts; the order report below runs only if
            // payment succeeds.
            PurchaseFlow.reportCoinGoodsBuy(component, this)
            PurchaseFlow.payOrder(component, order, payListener { paySuccess, _ ->
                callback?.onComplete(paySuccess)
                if (paySuccess) {
                    PurchaseFlow.reportCoinGoodsOrder(this)
                }
            })
        }
    }

    override fun buyCoin(
        component: ViewComponent,
        coin: Int,
        buyType: FromVipType,
        callback: ValueCallback<Boolean>?,
        callback2: SelectionCallback?
    ) {
        //充值弹窗
        RechargeDialogLauncher.showRechargeDialog(
            component,
            false,
            PayDialogParams(buyType),
            coin,
            callback,
            callback2
        )
    }

    /**
     * Copies id, asin, coin count and price from the chosen coin goods into a "coin" order.
     */
    override fun buyCoin(
        component: ViewComponent,
        coin: MCoinGood, callback: ValueCallback<Boolean>?
    ) {
        var order = MOrder().apply {
            goodsId = coin.id
            asin = coin.asin
            type = "coin"
            this.coinNumber = coin.integralCoin
            goodsPrice = coin.price
        }
        PurchaseFlow.reportCoinGoodsBuy(component, coin)
        PurchaseFlow.payOrder(component, order, payListener { paySuccess, _ ->
            callback?.onComplete(paySuccess)
            if (paySuccess) {
                PurchaseFlow.reportCoinGoodsOrder(coin)
            }
        })
    }

    /**
     * Chooses how to pay for a post-paid template. If the params carry no topic, no dialog is
     * shown and callback is never invoked.
     */
    override fun buyPostpaidTemplate(
        component: ViewComponent,
        infos: TplPostPaidInfo,
        datas: List<PayDialogMaterialInfo?>,
        callback: OverlayMarker
    ) {

        PayDialogParams(FromVipType.TYPE_FROM_TPL_DETAIL, infos, datas.filterNotNull()).apply {
            tplPostPaidInfo?.mTopic?.let { topic ->
                with(PayDialogHelper) {
                    val account = accountApi
                    val coinBanlance = account.account.coin
                    // Coins needed for the whole material list; this total is compared with the
                    // balance and handed to whichever dialog opens.
                    val totalNeedCoin = PayDialogHelper.sumCoinNum(materialList)
                    // A null material list counts as having no VIP materials.
                    val hasVipMaterials = materialList?.any { it.isVip } == true
                    val userVip = account.user.isUserVip
                    // ad unlock first, then coin payment, else the pay dialog (VIP variant for non-VIP users)
                    when {
                        // The ad unlock takes priority whenever the topic allows it and no
                        // material is VIP, regardless of the coin balance.
                        topic.isTplRewardAd && !hasVipMaterials -> {
                            PostPaidAdRewardDialog(
                                component,
                                topic,
                                PostPaidPayListener(component, this@apply, totalNeedCoin, callback)
                            ).show()
                        }

                        // With no VIP materials, a balance of 50 and a need of 30 open the coin
                        // payment dialog, while a balance of 20 falls through to the pay dialog.
                        !hasVipMaterials && coinBanlance >= totalNeedCoin -> {
                            TplPayDialog(
                                component,
                                topic,
                                PostPaidSuccessCallback(callback)
                            ).show()
                        }

                        else -> {
                            when {
                                // The true variant is used only when VIP materials exist and the
                                // user is not VIP. A VIP user, or a user who is merely short of
                                // coins, gets the false variant.
                                hasVipMaterials && !userVip -> {
                                    showPayDialog(
                                        true,
                                        component,
                                        this@apply,
                                        totalNeedCoin,
                                        callback
                                    )
                                }

                                else -> {
                                    showPayDialog(
                                        false,
                                        component,
                                        this@apply,
                                        totalNeedCoin,
                                        callback
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the VIP dialog (flag true) with no template data.
     */
    override fun buyVip(
        component: ViewComponent,
        callback: ValueCallback<Boolean>?,
        buyType: FromVipType,
        callback2: SelectionCallback?
    ) {
        //VIP弹窗
        RechargeDialogLauncher.showRechargeDialog(
            component,
            true,
            PayDialogParams(buyType),
            callback = callback,
            listener = callback2
        )
    }

    /**
     * Same as the other buyVip overload but passes template info, with null material entries
     * dropped.
     */
    override fun buyVip(
        component: ViewComponent,
        buyType: FromVipType,
        infos: TplPostPaidInfo?,
        datas: List<PayDialogMaterialInfo?>?,
        callback: ValueCallback<Boolean>?,
        callback2: SelectionCallback?
    ) {
        RechargeDialogLauncher.showRechargeDialog(
            component,
            true,
            PayDialogParams(buyType, infos, datas?.filterNotNull()),
            callback = callback,
            listener = callback2
        )
    }

    override fun buyScenesGoods(
        component: ViewComponent,
        goods: MVipGood,
        callback: ValueCallback<Boolean>,
        from: String?
    ) {
        var order = MOrder().apply {
            goodsId = goods.id
            asin = goods.asin
            serviceMonth = goods.serviceMonth
            serviceDay = goods.serviceDay
            type = "service"
            goodsPrice = goods.price
        }

        // Only a from value equal to VIDEO_KEYING's value maps to that entrance; null or any other
        // string maps to OTHER.
        var fromType = when (from) {
            BuyEntrance.VIDEO_KEYING.value -> BuyEntrance.VIDEO_KEYING
            else -> BuyEntrance.OTHER
        }
        // The goods view and pay entrance are tracked before the order is submitted, so they are
        // recorded even if payment later fails.
        BuyEventHelper.trackBuyGoods(
            component,
            true,
            goods.id,
            goods.name,
            0,
            goods.serviceMonth,
            goods.serviceDay,
            goods.integralServiceDay,
            goods.originPrice,
            goods.price,
            fromType
        )
        BuyEventHelper.trackPayGoods(
            component,
            BuyEventHelper.resolveBuyEntrance(fromType),
            null,
            null
        )
        // Vip goods order reporting happens only on a successful result; callback receives the
        // result either way.
        PurchaseFlow.payOrder(component, order, payListener { result, _ ->
            callback.onComplete(result)
            if (result) {
                PurchaseFlow.reportVipGoodsOrder(goods)
            }
        })
    }

    /**
     * Sends a GET to configs/goods on the "v2" client with the scene as a query parameter. The
     * returned Cancelable comes from the engine request, so cancelling it stops the fetch.
     */
    override fun getScenesGoods(
        component: ViewComponent,
        scenes: String,
        callback: ValueCallback<MVipGood?>
    ): Cancelable {
        val client = PayHttpClient(component, "v2")
        // run makes the new ScenesGoodsCallback the receiver, so this below is the response
        // callback.
        return ScenesGoodsCallback(callback, component).run {
            client.engine.get(
                client.generateAPIUrl("configs/goods"),
                hashMapOf("scene" to scenes),
                this
            )
        }
    }

    /**
     * Signs a VIP agreement for a goods item known only by id, after tracking the click. The
     * returned future resolves through AgreementCallback.
     */
    override fun quickAgreement(component: ViewComponent, id: String): CallbackFuture<Boolean?> {
        return CallbackFuture.SimpleCallbackFuture<Boolean?>().also { callback ->
            MVipGood().apply {
                this.id = id
                BuyEventHelper.trackBuyClick(component, id, isVip = true)
                PurchaseFlow.signVipAgreement(component, this, AgreementCallback(callback))
            }
        }.future()
    }

    /**
     * Pays for an order that carries only goodsId and asin, tracked as an internal-ad purchase.
     * The future resolves with the payment result.
     */
    override fun quickPay(
        component: ViewComponent,
        goodsId: String,
        asin: String
    ): CallbackFuture<Boolean?> {
        return CallbackFuture.SimpleCallbackFuture<Boolean?>().also { callback ->
            var order = MOrder().apply {
                this.goodsId = goodsId
                this.asin = asin
            }
            BuyEventHelper.trackBuyClick(component, goodsId, BuyEntrance.INTERNAL_AD)
            PurchaseFlow.payOrder(component, order, payListener { paySuccess, _ ->
                if (paySuccess) {
                    // The empty-goods report is sent before the future completes, and only on
                    // success.
                    BuyEventHelper.reportEmptyPayGoods()
                }
                callback.onComplete(paySuccess)
            })
        }.future()
    }

    override fun isPostPaidProcess(): Boolean {
        // Delegates to PayDialogHelper with a null argument.
        return with(PayDialogHelper) { isPrePayOptional(null) }
    }

    /**
     * Uses the page name currently held by ContentEventHelper as the template purchase referrer.
     */
    override fun getBuyTplReferrer(): String {
        return ContentEventHelper.pageName
    }

    /** Both outcomes of a payment reach block: the finished payment (no order) or an order result. */
    private fun payListener(block: (Boolean, MOrder?) -> Unit) = object : PaymentFlow.PayFlowListener {
        override fun onOrderResult(success: Boolean, order: MOrder) = block(success, order)

        override fun onPayFinished(success: Boolean) = block(success, null)
    }
}
