/*
 * Base dialog fragment for recharge popups, set up from fragment arguments instead of constructor
 * values. onSetupView reads the pay parameters, coin price and VIP flag before subclasses build
 * their content in setupContent. Show and cancel post popup statistics, and a flag set by
 * hideLoading2 keeps payment-driven closes out of quit tracking. Pay results arrive through the
 * PayView overrides; login refresh goes to the top visible activity, and this class requests no
 * goods itself.
 */
package com.selvinor.SelneLio.module.vip.dialog

import android.os.Bundle
import android.view.View
import app.dialog.ActivityKit
import app.glide.target.GlideRequestFactory
import app.media.api.SelectionCallback
import app.login.state.LoginStateObserver as UserStateWatcher
import app.vip.pay.PayPresenter
import app.vip.pay.PayView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.base.LocalDialogFragmentBase
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MCoinGood
import com.selvinor.SelneLio.model.MOrder
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.module.vip.PayDialogParams
import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper
import kotlin.jvm.Transient

abstract class BaseRechargeDialog : LocalDialogFragmentBase(), PayView {

    /**
     * Defaults to StatisticsService; every popup event in this class is posted through this field.
     */
    @AutoWired
    @Transient
    var statistics: StatisticsAPI = StatisticsService

    /**
     * Built lazily with this fragment as both component and PayView; nothing in this class uses
     * it, so a subclass decides when it is created.
     */
    val presenter: PayPresenter by lazy { PayPresenter(this, this) }

    val entrance: BuyEntrance by lazy {
        // Flag example: with materialList null it is true; with a non-null list it is true only if
        // tplPostPaidInfo is set and some material isTopic, so a list with no topic items gives
        // false.
        VipAndCoinHelper.getBuyEntrance(payParams.fromVipType,
            payParams.materialList == null || (payParams.tplPostPaidInfo != null && payParams.materialList?.find { it.isTopic } != null)
        )
    }
    /**
     * Assigned in onSetupView; reading it earlier, including through entrance, throws because it
     * is lateinit.
     */
    lateinit var payParams: PayDialogParams
    private val glideLoader by lazy { GlideRequestFactory.from(this) }

    var coinPrice = 0
    var isVip = false
    var payListener: SelectionCallback? = null
    var callback: ValueCallback<Boolean>? = null
    private var dismissedByPay = false

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        payParams = getArgument<java.io.Serializable>("entity") as PayDialogParams
        // The stored number is narrowed with toInt, so a fractional value such as 12.9 becomes 12.
        coinPrice = (getArgument<java.io.Serializable>("key_coin_price") as Number).toInt()
        // A missing or mistyped argument makes one of these casts throw; setupContent runs only
        // after all three values are set.
        isVip = getArgument<java.io.Serializable>("key_is_vip") as Boolean
        setupContent()
    }

    abstract fun setupContent()

    final override fun handleShow() {
        logger.log(LoggerLevel.DEBUG, "onShow")
        applyWindowParams()
        // Reset on every show so a paid close on an earlier showing cannot suppress this showing's
        // quit tracking.
        dismissedByPay = false
        statistics.postEvent("payPopup_all")
    }

    final override fun handleCancel() {
        logger.log(LoggerLevel.DEBUG, "onCancel")
        statistics.postEvent("payPopup_close")
    }

    override fun handleDismiss() {
        super.handleDismiss()
        // Only closes not caused by payment are tracked as quitting and report false to callback;
        // EnterBuyPage is unregistered on every dismissal.
        if (!dismissedByPay) {
            BuyEventHelper.trackQuitBuyPage(this)
            dismissedByPay = false
            callback?.onComplete(false)
        }
        EventCollector.unregister(SensorEntity.EnterBuyPage::class.java)
    }

    override fun showVipGoods(goods: MutableList<MVipGood>?) {
        //ignore
    }

    final override fun hideLoading2() {
        // Set before dismiss because handleDismiss reads it during the dismissal.
        dismissedByPay = true
        dismiss()
    }

    final override fun onCoinPaySuccess(good: MCoinGood?, order: MOrder) {
        callback?.onComplete(true)
        // Coin purchases pass false to payListener.onEnabled, while the VIP paths pass true.
        payListener?.onEnabled(false)
        (ActivityKit.getVisibleTop() as UserStateWatcher).checkLoginState(false)
        VipAndCoinHelper.trackCoinPaySuccess(payParams.fromVipType)
    }

    final override fun onAgreementResult(good: MVipGood?, orderNo: String?) {
        callback?.onComplete(true)
        payListener?.onEnabled(true)
        // Without an orderNo the caller still hears success, but login refresh and VIP tracking
        // are skipped; the order is rebuilt from orderNo and the good's serviceMonth when present.
        if (null != orderNo) {
            (ActivityKit.getVisibleTop() as UserStateWatcher).checkLoginState(false)
            val order = MOrder().apply {
                this.orderNo = orderNo
                good?.let { this.serviceMonth = it.serviceMonth }
            }
            VipAndCoinHelper.trackVipPaySuccess(order, payParams.fromVipType)
        }
    }

    final override fun onVipPaySuccess(good: MVipGood?, order: MOrder) {
        callback?.onComplete(true)
        payListener?.onEnabled(true)
        (ActivityKit.getVisibleTop() as UserStateWatcher).checkLoginState(false)
        VipAndCoinHelper.trackVipPaySuccess(order, payParams.fromVipType)
    }

    final override fun onPayFailed() {
        callback?.onComplete(false)
    }

    final override fun setPayLoading(loading: Boolean) {
        payListener?.onChecked(loading)
    }

    /**
     * Left empty, so a coin goods list delivered to this view is dropped unless a subclass
     * overrides it.
     */
    override fun showCoinGoods(goods: MutableList<MCoinGood>?, message: String?) {
    }
}
