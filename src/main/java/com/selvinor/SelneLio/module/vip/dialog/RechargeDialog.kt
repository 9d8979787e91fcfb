/*
 * Shows a non-dismissable payment dialog with a tabbed pager holding a coin recharge page and a
 * VIP page, or only the VIP page when coins cannot be used. setupContent builds the tabs, and the
 * pager adapter asks for each page by its item value, which triggers the lazy creation of that
 * page. Each page receives the entrance and payParams as arguments, plus a callback. When the user
 * picks a good, the callback builds an MOrder, starts payment through PurchaseFlow in the
 * presenter's scope and then posts a statistics event chosen by payParams.fromVipType.
 */
package com.selvinor.SelneLio.module.vip.dialog

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.vip.pay.AgreementCallback
import app.vip.pay.CoinPayCallback
import app.vip.pay.VipPayCallback
import app.login.state.FaceListFragmentAdapter
import app.pay.checkout.PurchaseFlow
import app.pay.checkout.PurchaseGuard
import h.d.a.d.binding.ViewBindingLazy
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.FromVipType
import com.prilanor.android.module.base.LocalFragmentBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.DialogRechargeBinding
import com.selvinor.SelneLio.model.MCoinGood
import com.selvinor.SelneLio.model.MOrder
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.module.vip.fragment.CoinRechargeDialogFragment
import com.selvinor.SelneLio.module.vip.fragment.VipRechargeDialogFragment
import com.selvinor.SelneLio.track.BuyEntrance
import app.util.AppUtils
import java.io.Serializable

class RechargeDialog : BaseRechargeDialog() {
    /**
     * Built once, on the first read of value, so the pager always gets the same instance. The
     * callback runs inside the presenter's scope, so view, component and the pay callbacks all
     * refer to the presenter.
     */
    private val vipFragment:Lazy<VipRechargeDialogFragment> =lazy {
        var fragment = VipRechargeDialogFragment()
        fragment.putArgument("buyEntrance", entrance)
        fragment.putArgument("entity", payParams)
        fragment.onGoodPicked=ValueCallback<MVipGood> {
            // Auto-renewal goods go through agreement signing instead of a one-off order, and this
            // branch has no repeat-purchase check.
            if (it.isAutoRenewal){
                with(presenter){
                    view.hideLoading2()
                    PurchaseFlow.reportVipGoodsBuy(component,it)
                    PurchaseFlow.signVipAgreement(component.theActivity,it,AgreementCallback(this,it))
                }
            }else{
                with(presenter){
                    view.hideLoading2()
                    // When the guard returns true, neither the report nor the payment happens, but
                    // the statistics events below are still posted.
                    if (!PurchaseGuard.checkRepeatPurchase(component)){
                        // A service order carries the good's month and day duration, which coin
                        // orders do not set.
                        val order = MOrder().apply {
                            goodsId = it.id
                            asin = it.asin
                            serviceMonth = it.serviceMonth
                            serviceDay = it.serviceDay
                            type="service"
                            goodsPrice = it.price
                        }
                        PurchaseFlow.reportVipGoodsBuy(component,it)
                        PurchaseFlow.payOrder(
                            component.theActivity,
                            order,
                            VipPayCallback(this, it)
                        )
                    }
                }
            }

            // Runs for every pick, whichever branch was taken. Only two entry types post anything,
            // and in the template-detail case a good that is neither a year nor a month VIP posts
            // nothing.
            when(payParams.fromVipType) {
                FromVipType.TYPE_FROM_DP_FACE -> {
                    statistics.postEvent("effectPopup_payPopup_openVIP")//特效弹窗点击已开通VIP
                }

                FromVipType.TYPE_FROM_TPL_DETAIL->{//模板详情弹窗
                    if(it.isYearVip){
                        statistics.postEvent("videoEdit_paypopup_openVIP_click")
                    }else if(it.isMonthVip){
                        statistics.postEvent("videoEdit_paypopup_amonthVIP_click")
                    }
                }
                else -> {}
            }


        }
        fragment
    }

    /**
     * Unlike the VIP page, this page also receives coinPrice, and picking a coin good starts
     * payment without a repeat-purchase check.
     */
    private val coinFragment:Lazy<CoinRechargeDialogFragment> =lazy {
        val fragment = CoinRechargeDialogFragment()
        fragment.putArgument("buyEntrance", entrance)
        fragment.putArgument("entity", payParams)
        fragment.putArgument("key_coin_price",coinPrice)

        fragment.coinCallback=ValueCallback<MCoinGood> { coins ->
            with(presenter){
                view.hideLoading2()
                // A coin order sets coinNumber from the good's integralCoin and has no service
                // duration.
                val order = MOrder().apply {
                    goodsId = coins.id
                    asin=coins.asin
                    type = "coin"
                    coinNumber = coins.integralCoin
                    goodsPrice = coins.price
                }
                PurchaseFlow.reportCoinGoodsBuy(component,coins)
                PurchaseFlow.payOrder(
                    component.theActivity,
                    order,
                    CoinPayCallback(this,coins)
                )
            }
            when(payParams.fromVipType){
                FromVipType.TYPE_FROM_DP_FACE -> {
                    statistics.postEvent("effectPopup_payPopup_rechargeCoin")
                }
                FromVipType.TYPE_FROM_TPL_DETAIL->{//模板详情弹窗
                    statistics.postEvent("videoEdit_paypopup_coin_click")
                }
                else -> {}
            }

        }
        fragment
    }
    /**
     * The binding is registered as the dialog's view provider while the property is being created,
     * before setupContent uses it.
     */
    private val binding by ViewBindingLazy(DialogRechargeBinding::class.java).also { setViewProvider(it) }


    /**
     * Each flag is cleared and pushed with applyWindowParams, so neither tapping outside nor back
     * dismisses the dialog. The dim is then set to 0.7 and applied.
     */
    init {
        params.apply {
            with(this){
                if (canceledOnTouchOutside) {
                    canceledOnTouchOutside = false
                    applyWindowParams()
                }
                if (cancelable) {
                    cancelable = false
                    applyWindowParams()
                }
                dimAmount = 0.7f
                applyWindowParams()
            }
        }
    }

    lateinit var pagerAdapter: FaceListFragmentAdapter<String, LocalFragmentBase>
    override fun setupContent() {
        // Maps the item value to a page: "coin" returns the coin page and any other value returns
        // the VIP page.
        pagerAdapter = object : FaceListFragmentAdapter<String, LocalFragmentBase>(this) {
            override fun createFragment(i: Int, serializable: String): LocalFragmentBase {
                return if (serializable as String=="coin") {
                    coinFragment.value
                } else vipFragment.value
            }
        }

        // Clearing first keeps tabs from being duplicated if setupContent runs again on the same
        // adapter.
        pagerAdapter.clearItems()
        // Example: with isVip false and materialList [a(isVip=false), b(isVip=true)], showVipOnly
        // becomes true, so the coin tab is dropped. A null or empty list leaves it false, and both
        // tabs are shown.
        var showVipOnly=isVip

        if (!showVipOnly){
            //仅能使用会员购买素材，设置tabdata指示栏高度为0，不展示金币tab
            showVipOnly= payParams.materialList?.run {
                this.isNotEmpty() && any { it.isVip }
            } ?: false
        }
        // When present, the coin tab is added before the VIP tab, so it takes the first pager
        // position. The VIP tab is always added last.
        if (!showVipOnly) {
            pagerAdapter.addItem(
                getAppString(R.string.pay_mine_coins),
                "coin"
            )
        }else{
            binding.tabData.indicatorHeight=0
        }
        pagerAdapter.addItem(getAppString(R.string.pay_open_vip), "vip")
        binding.vpData.adapter = pagerAdapter // 初始化ViewPager
        binding.tabData.setViewPager(binding.vpData) // 关联tabData和ViewPager
        // Exactly one of the two help blocks is visible, chosen by the same config flag that turns
        // on local coin pricing.
        val isI18n = AppUtils.isConfigTrue()
        binding.iclHelp.root.isVisible = !isI18n
        binding.iclHelpI18n.root.isVisible = isI18n
    }

    private val clickThrottle = app.gesture.ClickThrottle()

    /** The light-click condition of the dialog's click listeners: a repeated tap within the throttle interval is dropped. */
    fun checkLightClick(guard: widget.click.ClickAction?): Boolean = clickThrottle.checkInterval()
}
