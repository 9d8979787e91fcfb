/*
 * Entry points for buying VIP and coin goods. signVipAgreement and payOrder wrap the caller's
 * listener so that a failed result also reports a given-up payment, then choose a pay channel from
 * the support flags in configApi.config. The report methods send analytics for entering the buy
 * page, clicking goods, placing orders and choosing a pay type. Most report methods branch on
 * EventCollector.isUntracked for their event: when it holds, they use BuyEventHelper's report
 * calls or attach properties; otherwise they use the track calls, which also take the component
 * and a buy entrance.
 */
package app.pay.checkout

import app.handler.AppIntents
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.pay.AgreementManager
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.MCoinGood
import com.selvinor.SelneLio.model.MOrder
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper

object PurchaseFlow {

    /**
     * Source of the support_wx_payment and support_alipay flags read by signVipAgreement and
     * payOrder. It starts as ConfigService and is a public mutable JVM field, so it can be
     * reassigned.
     */
    @AutoWired
    @Transient
    @JvmField
    var configApi: ConfigAPI = ConfigService


    /**
     * 会员商品签约支付流程
     */
    @JvmStatic
    fun signVipAgreement(
        component: ViewComponent,
        good: MVipGood,
        listener: AgreementManager.AgreementListener,
    ) {
        // The wrapper always forwards the result to the caller first, and only a failed agreement
        // result also reports a given-up payment; onAgreementFinished is passed through unchanged.
        val agreementManager = AgreementManager(component, object :
            AgreementManager.AgreementListener {
            override fun onAgreementResult(success: Boolean) {
                listener.onAgreementResult(success)
                if (success.not()) {
                    BuyEventHelper.reportGiveupPay()
                }
            }

            override fun onAgreementFinished(success: Boolean, contractNo: String?) {
                listener.onAgreementFinished(success, contractNo)
            }

        })

        // Signing runs only when support_wx_payment is exactly 1; any other value, such as 0,
        // shows only the vip_cant_service toast.
        if (configApi.config.support_wx_payment == 1) {
            val goodId = good.id
            // If wx payment is supported but the app is not installed, an unsupported-click event
            // is posted and a toast is shown, and no request is sent.
            if (AppIntents.isInstalled(agreementManager.component.appContext, Platform.Wechat)) {
                // The pay type is reported before the loading view appears; the request's response
                // goes to SignAgreementCallback, which carries signing forward.
                reportPayType(agreementManager.component, "微信")
                agreementManager.component.showLoading("签约中")
                // 创建微信会员签约
                val buyEntrance = BuyEventHelper.getBuyEntrance()

                // The body carries goodsId, channel "wx" and the entrance read above, so later
                // changes to BuyEventHelper.getBuyEntrance() don't affect this request.
                agreementManager.checkoutV2Client.engine.post(
                    agreementManager.checkoutV2Client.generateAPIUrl("checkout/agreements"),
                    HashMap<String, Any?>().apply {
                        put("goodsId", goodId)
                        put("channel", "wx")
                        put("buyEntrance", buyEntrance)
                    },
                    SignAgreementCallback(agreementManager)
                )
            } else {
                // 未安装微信
                agreementManager.statisticsAPI.postEvent("click_wechat_pay_unsupported", "不支持微信支付", null)
                agreementManager.component.apply {
                    showToast(getAppString(R.string.wx_payment))
                }
            }
        } else {
            // 不支持微信
            component.showToast(component.getAppString(R.string.vip_cant_service))
        }
    }


    /**
     * 金币商品点击购买
     */
    @JvmStatic
    fun reportCoinGoodsBuy(component: ViewComponent, good: MCoinGood) {
        // Both paths pass the same values: false as the first flag, integralCoin, three zeros
        // where reportVipGoodsBuy passes the service periods, and price twice where that method
        // passes originPrice and price.
        if (EventCollector.isUntracked(SensorEntity.BuyGoods::class.java)) {
            BuyEventHelper.reportBuyGoods(
                false,
                good.id,
                good.name,
                good.integralCoin,
                0,
                0,
                0,
                good.price,
                good.price
            )
        } else {
            // The tracked path also passes the component and uses BuyEntrance.OTHER as the
            // entrance.
            BuyEventHelper.trackBuyGoods(
                component,
                false,
                good.id,
                good.name,
                good.integralCoin,
                0,
                0,
                0,
                good.price,
                good.price,
                BuyEntrance.OTHER
            )
        }

    }

    /**
     * 会员商品点击购买
     */
    @JvmStatic
    fun reportVipGoodsBuy(component: ViewComponent, good: MVipGood) {
        // Mirrors reportCoinGoodsBuy with true as the flag, 0 for the coin amount, serviceMonth,
        // serviceDay and integralServiceDay, then originPrice followed by price.
        if (EventCollector.isUntracked(SensorEntity.BuyGoods::class.java)) {
            BuyEventHelper.reportBuyGoods(
                true, good.id,
                good.name,
                0,
                good.serviceMonth,
                good.serviceDay,
                good.integralServiceDay,
                good.originPrice,
                good.price
            )
        } else {
            BuyEventHelper.trackBuyGoods(
                component,
                true,
                good.id,
                good.name,
                0,
                good.serviceMonth,
                good.serviceDay,
                good.integralServiceDay,
                good.originPrice,
                good.price,
                BuyEntrance.OTHER
            )
        }

    }


    /**
     * 进入购买页，上报给神策
     */
    @JvmStatic
    fun reportEnterBuyPage(
        component: ViewComponent,
        isVip: Boolean,
        from: BuyEntrance,
    ) {
        // The untracked path posts only the page title, which is 开通会员 for VIP and 充值金币 otherwise.
        if (EventCollector.isUntracked(SensorEntity.EnterBuyPage::class.java)) {
            BuyEventHelper.statisticsAPI.postSensorData(
                EventCollector.attachProperties(
                    SensorEntity.EnterBuyPage::class.java,
                    mapOf(
                        "buypage_title" to if (isVip) "开通会员" else "充值金币"
                    )
                )
            )
        } else {
            // The resolved entrance is used for buy_entrance, for the template lookup, and for
            // both track calls below.
            val buyEntrance = BuyEventHelper.resolveBuyEntrance(from)
            EventCollector.enable(
                true,
                SensorEntity.EnterBuyPage::class.java
            )

            val buyTemplate = BuyEventHelper.getBuyTemplateProperties(buyEntrance)
            // Template properties are attached only when a template is found; a null template is
            // still passed to both track calls.
            buyTemplate?.apply {
                EventCollector.attachProperties(
                    SensorEntity.EnterBuyPage::class.java,
                    this
                )
            }

            BuyEventHelper.statisticsAPI.postSensorData(
                EventCollector.attachProperties(
                    SensorEntity.EnterBuyPage::class.java,
                    mapOf(
                        "buy_entrance" to buyEntrance,
                        "buypage_title" to if (isVip) "开通会员" else "充值金币"
                    )
                )
            )

            BuyEventHelper.trackBuyEntrance(component, buyEntrance, buyTemplate)
            BuyEventHelper.trackPayGoods(component, buyEntrance, buyTemplate, null)
        }
    }

    /**
     * Sends the same values as reportCoinGoodsBuy's untracked path, but through reportPayGoods and
     * with no untracked check.
     */
    @JvmStatic
    fun reportCoinGoodsOrder(good: MCoinGood) {
        BuyEventHelper.reportPayGoods(
            false,
            good.id,
            good.name,
            good.integralCoin,
            0,
            0,
            0,
            good.price,
            good.price
        )
    }

    /**
     * Sends the same values as reportVipGoodsBuy's untracked path, through reportPayGoods and with
     * no untracked check.
     */
    @JvmStatic
    fun reportVipGoodsOrder(good: MVipGood) {
        BuyEventHelper.reportPayGoods(
            true, good.id,
            good.name,
            0,
            good.serviceMonth,
            good.serviceDay,
            good.integralServiceDay,
            good.originPrice,
            good.price
        )
    }

    /**
     * 创建订单 - 去支付
     */
    @JvmStatic
    fun payOrder(
        component: ViewComponent,
        order: MOrder,
        listener: PaymentFlow.PayFlowListener,
    ) {
        // Same wrapping as in signVipAgreement: the caller always receives the result first, a
        // failed payment also reports a given-up payment, and onOrderResult is forwarded
        // unchanged.
        val payFlow = PaymentFlow(component, object : PaymentFlow.PayFlowListener {
            override fun onPayFinished(success: Boolean) {
                listener.onPayFinished(success)
                if (success.not()) {
                    BuyEventHelper.reportGiveupPay()
                }
            }

            override fun onOrderResult(success: Boolean, cacheOrder: MOrder) {
                listener.onOrderResult(success, cacheOrder)
            }

        })

        // A wx-only order needs just support_wx_payment equal to 1. Other orders are routed by
        // both flags: when both are 1, the user picks in a dialog; when exactly one is 1, the
        // order goes straight to that channel; when neither is 1, vip_cant_service is shown. For
        // example, wx 0 and alipay 1 calls payWithAlipay.
        val onlyWeChatPay = order.isOnlyWeChatPay
        if (onlyWeChatPay) {
            if (configApi.config.support_wx_payment == 1) {
                payFlow.payWithWechat(order)
            } else {
                component.showToast(component.getAppString(R.string.vip_cant_service))
            }
        } else {
            if (configApi.config.support_wx_payment == 1 && configApi.config.support_alipay == 1) {
                payFlow.showPayMethodDialog(order)
            } else if (configApi.config.support_wx_payment == 1) {
                payFlow.payWithWechat(order)
            } else if (configApi.config.support_alipay == 1) {
                payFlow.payWithAlipay(order)
            } else {
                component.showToast(component.getAppString(R.string.vip_cant_service))
            }
        }
    }

    /**
     * 记录支付方式
     */
    @JvmStatic
    fun reportPayType(component: ViewComponent, type: String) {
        // The untracked path attaches pay_type to PayGoods and posts nothing here.
        if (EventCollector.isUntracked(SensorEntity.PayGoods::class.java)) {
            EventCollector.attachProperties(
                SensorEntity.PayGoods::class.java,
                mapOf(
                    "pay_type" to type
                )
            )
        } else {
            // The tracked path sends the pay type immediately, with the OTHER entrance resolved
            // and no template.
            BuyEventHelper.trackPayGoods(
                component,
                BuyEventHelper.resolveBuyEntrance(BuyEntrance.OTHER),
                null, type
            )
        }
    }
}
