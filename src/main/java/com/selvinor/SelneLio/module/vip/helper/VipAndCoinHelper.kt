/*
 * Gathers helpers for the VIP and coin pay screens: analytics events for successful purchases,
 * mapping the purchase origin to a BuyEntrance, opening legal pages, shrinking label text to fit a
 * width, and filling goods lists with store-localized prices. Every event goes through trackEvent
 * to statisticsApi. The price refresh is a suspend chain: an update function reads the adapter's
 * goods, fetchLocalPrices suspends until a pay channel reports prices, then the prices are written
 * into the goods and the adapter is notified.
 */
package com.selvinor.SelneLio.module.vip.helper

import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.FromVipType
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.statistics.StatisticsService
import com.selvinor.SelneLio.model.MCoinGood
import com.selvinor.SelneLio.model.MOrder
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.module.vip.CoinGoodsPayload
import com.selvinor.SelneLio.module.vip.VipGoodsPayload
import com.selvinor.SelneLio.service.CommonService
import com.selvinor.SelneLio.track.BuyEntrance

import app.util.AppUtils

import app.login.state.BaseRecyclerAdapter
import app.vip.adreward.CoroutineAdCallback
import app.payment.PayChannelRegistry

import kotlinx.coroutines.suspendCancellableCoroutine

object VipAndCoinHelper {

    /**
     * Each API field starts as the listed service object and is a var, so another implementation
     * can be assigned; every method below calls through these fields.
     */
    @AutoWired
    var commonApi : CommonAPI = CommonService

    @AutoWired
    var statisticsApi : StatisticsAPI = StatisticsService

    @AutoWired
    var accountApi : AccountAPI = AccountService

    @AutoWired
    var configApi : ConfigAPI = ConfigService

    /**
     * Always posts the generic VIP success event, then at most one origin-specific event: from
     * template detail only for a year or month order, from face for any order; other origins add
     * nothing.
     */
    @JvmStatic
    fun trackVipPaySuccess(order : MOrder, fromWhere : FromVipType) {
        VipAndCoinHelper.trackEvent("payPopup_VIPOk");
        if (fromWhere === FromVipType.TYPE_FROM_TPL_DETAIL) {
            if(order.isYearVip()) {
                VipAndCoinHelper.trackEvent("videoEdit_paypopup_successfulPurchase");
            }else if(order.isMonthVip()){
                VipAndCoinHelper.trackEvent("videoEdit_paypopup_amonthsuccess");
            }
        } else if (fromWhere === FromVipType.TYPE_FROM_DP_FACE) {
            VipAndCoinHelper.trackEvent("effectPopup_payPopup_openVIPSuccessful");
        }
    }

    /**
     * Same pattern as the VIP tracker but with no order check, so any template-detail or face
     * origin adds its coin event.
     */
    @JvmStatic
    fun trackCoinPaySuccess(fromWhere : FromVipType) {
        VipAndCoinHelper.trackEvent("payPopup_coinOk");
        if (fromWhere === FromVipType.TYPE_FROM_TPL_DETAIL) {
            VipAndCoinHelper.trackEvent("videoEdit_paypopup_coin_successfulPurchase");
        } else if (fromWhere === FromVipType.TYPE_FROM_DP_FACE) {
            VipAndCoinHelper.trackEvent("effectPopup_payPopup_coin_successfulPurchase");
        }
    }

    @JvmStatic
    fun getBuyEntrance(fromWhere : FromVipType,fromDiyVIP: Boolean) : BuyEntrance {
        var buyEntrance : BuyEntrance = BuyEntrance.OTHER;
        when (fromWhere) {
            FromVipType.TYPE_FROM_DP_FACE -> {
                buyEntrance = BuyEntrance.FACE;
            }
            FromVipType.TYPE_FROM_TPL_DETAIL -> {
                buyEntrance = if (fromDiyVIP) BuyEntrance.TEMPLATE else BuyEntrance.MATERIAL;
            }
            FromVipType.TYPE_FROM_PROP -> {
                buyEntrance = BuyEntrance.PROP;
            }
            else -> {}
        }
        return buyEntrance;
    }

    /**
     * Forwards the URL from the current config through commonApi; the two functions below do the
     * same for their own URLs.
     */
    @JvmStatic
    fun openPrivacyPolicy(activity : ViewComponent) {
        commonApi.forwardUri<java.io.Serializable?>(activity, configApi.config.privacy_policy_url);
    }

    @JvmStatic
    fun openUserAgreement(activity : ViewComponent) {
        commonApi.forwardUri<java.io.Serializable?>(activity, configApi.config.user_agreement_url);
    }

    @JvmStatic
    fun openPurchaseAgreement(activity : ViewComponent) {
        commonApi.forwardUri<java.io.Serializable?>(activity, configApi.config.purchase_agreement_url);
    }

    /**
     * Shrinks the text size in steps of 2 until the text fits into maxWidth without ellipsis.
     */
    fun fitTextSize(
        text: String,
        maxWidth: Float,
        textSize: Float,
        typeface: Typeface,
    ): Float {
        val textPaint = TextPaint()
        textPaint.textSize = AppUtils.dpToPx(textSize).toFloat()
        textPaint.typeface = typeface
        var tempSize = textSize
        // textSize and the returned value are in dp, converted only for measuring, while maxWidth
        // is compared with the paint's pixel width. Example: starting at 16, sizes 16, 14 and 12
        // are tried in turn, and the first one whose text comes back unchanged is returned.
        while (true) {
            textPaint.textSize = AppUtils.dpToPx(tempSize).toFloat()
            val string =
                TextUtils.ellipsize(text, textPaint, maxWidth, TextUtils.TruncateAt.END)
                    .toString()
            // Only a change in length is checked: zero is taken as the text fitting at this size.
            val ellipsisCount = string.length - text.length
            if (ellipsisCount == 0) {
                return tempSize
            }
            tempSize -= 2
        }
    }

    /**
     * Every event here goes through this single path; value and trackSource default to null and
     * are passed on unchanged.
     */
    fun trackEvent(id: String, value: String? = null, trackSource: String? = null) {
        statisticsApi.postEvent(id, value, trackSource)
    }

    /**
     * 拉取本地化的价格数据
     */
    private suspend fun ViewComponent.fetchLocalPrices(productIds: List<String>, isSubs: Boolean) =
        suspendCancellableCoroutine<Map<String, String>> {
            // Only the first channel the registry's iterator yields is asked. It reports prices
            // through CoroutineAdCallback, which wraps this continuation, so the caller stays
            // suspended until then.
            val activity = theActivity
            val callback = CoroutineAdCallback(it)
            try {
                val iterator = PayChannelRegistry.channels.entries.iterator()
                if (iterator.hasNext()) {
                    iterator.next().value.getGoodsLocalPrice(activity, productIds, isSubs, callback)
                }
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }

    /**
     * 获取并更新本地价格到金币商品列表
     */
    suspend fun ViewComponent.updateCoinLocalPrice(adapter: BaseRecyclerAdapter<MCoinGood, *>) {
        // These items are both the source of product ids and the objects updated in place.
        // Example: ids [a, b] with prices {a: "1.99"} set only a's localPrice; b keeps its old
        // value, because missing or empty prices are skipped.
        val goods = adapter.getItems(false)
        if (goods.isNullOrEmpty()) return
        val productIds = goods.map { it.googleProductId }
        val priceMaps = fetchLocalPrices(productIds, false)
        goods.forEach {
            val localPrice = priceMaps[it.googleProductId]
            if (!localPrice.isNullOrEmpty()) {
                it.localPrice = localPrice
            }
        }
        // A single notify with the PriceField payload runs after every good has been updated.
        adapter.notifyRangeChanged(true, CoinGoodsPayload.PriceField)
    }

    /**
     * 获取并更新本地价格到vip商品列表
     */
    suspend fun ViewComponent.updateVipLocalPrice(adapter: BaseRecyclerAdapter<MVipGood, *>) {
        // Mirrors updateCoinLocalPrice, except that the query passes isSubs true and the notify
        // carries VipGoodsPayload.PriceField.
        val goods = adapter.getItems(false)
        if (goods.isNullOrEmpty()) return
        val productIds = goods.map { it.googleProductId }
        val priceMaps = fetchLocalPrices(productIds, true)
        goods.forEach {
            val localPrice = priceMaps[it.googleProductId]
            if (!localPrice.isNullOrEmpty()) {
                it.localPrice = localPrice
            }
        }
        adapter.notifyRangeChanged(true, VipGoodsPayload.PriceField)
    }
}
