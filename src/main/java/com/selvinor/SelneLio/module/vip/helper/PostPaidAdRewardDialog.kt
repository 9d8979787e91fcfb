/*
 * Shows a centered dialog that offers to unlock a topic with coins or by watching a reward ad. The
 * init block fixes the window look and the account source. onViewCreated then works out the price
 * from the topic's goods and VIP state, labels both buttons and shows the balance. updateUserGold
 * is the shared way to refresh that balance, used after a coin recharge here and by
 * PayCoinResultHandler after a payment.
 */
package com.selvinor.SelneLio.module.vip.helper

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.http.banner.ServiceLazy
import app.net.api.ConfigReportApi
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.TplRewardAdAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.config.AccountService
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.template.delegate.TplDetailDelegate
import com.selvinor.SelneLio.service.TplRewardAdService
import app.util.AppUtils

class PostPaidAdRewardDialog(
    componentDelegate: ViewComponent,
    @JvmField val topic: MTopic,
    @JvmField val callback: PayCallback,
) : LocalDialogBase(componentDelegate) {

    @BindView
    lateinit var btnCoinPay: Button

    @JvmField
    @BindView
    var ivCoinTips: ImageView? = null

    @JvmField
    @BindView
    var btnAdReward: Button? = null

    @JvmField
    @BindView
    var tvUserGold: TextView? = null

    /**
     * Stays 0 until onViewCreated, and stays 0 if the topic has no goods. onCoinShortage passes it
     * to the coin dialog.
     */
    @JvmField var price: Int = 0

    @AutoWired
    @Transient
    var rewardAdApi: TplRewardAdAPI = TplRewardAdService

    @Transient
    @AutoWired
    lateinit var accountApi: AccountAPI


    @JvmField
    val detailDelegate: TplDetailDelegate = TplDetailDelegate()

    /**
     * accountApi is assigned here so onViewCreated can read it. The window is 311dp wide with
     * wrap-content height, a 0.7 dim and the explode animation.
     */
    init {
        accountApi = AccountService
        setGravity(Gravity.CENTER)
        setDim(0.7f)
        setSize(
            AppUtils.dpToPx(311f), WindowManager.LayoutParams.WRAP_CONTENT,
        )
        setWindowAnimator(R.style.ExplodeAnim)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_post_paid_ad
    }

    /**
     * Lets the host register the (paid, reward) listener and get the final pay result.
     */
    interface PayCallback {
        fun setAdRewardListener(listener: (Boolean, Boolean) -> Unit)

        fun onPayResult(paid: Boolean)
    }

    /**
     * Not enough coins for the price: the coin recharge opens for it; after a purchase the shown
     * balance is refreshed.
     */
    fun onCoinShortage() {
        VipPayHelper.Holder.INSTANCE.showCoinDialog(component, price, com.prilanor.android.module.api.FromVipType.TYPE_FROM_TPL_DETAIL,
            com.prilanor.android.data.ValueCallback<Boolean> { bought ->
                if (bought == true) {
                    val account = com.prilanor.android.componentization.Componentization.get(com.prilanor.android.module.api.AccountAPI::class.java).account
                    updateUserGold(account.coin)
                }
            }, null)
    }

    /**
     * Uses tvUserGold!!, so it must run after the views are bound. The count goes into the
     * my_gold_sum format string.
     */
    fun updateUserGold(gold: Int) {
        tvUserGold!!.text =
            String.format(component.getAppString(R.string.my_gold_sum), gold)
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)

        topic.run {
            goods?.also {
                // VIP accounts pay vipPrice, others coinPrice. Without goods, price keeps its
                // current value.
                price = if (accountApi.isVip) it.vipPrice else it.coinPrice
            }
        }

        // An empty or null buyButton falls back to the price string. For example, a price of 30
        // fills tpl_detail_make_btn_price with 30.
        btnCoinPay.text = if (TextUtils.isEmpty(topic.buyButton)) context.getString(
            R.string.tpl_detail_make_btn_price,
            price
        )
        else topic.buyButton

        btnAdReward!!.text = if (TextUtils.isEmpty(topic.adUnlockButton)) context.getString(R.string.tpl_view_ad_unlock)
        else topic.adUnlockButton

        // The coin tip is hidden when the config flag is true.
        ivCoinTips!!.visibility =
            if (AppUtils.isConfigTrue()) View.GONE else View.VISIBLE // 是否有金币
        updateUserGold(accountApi.account.coin)

        // The delegate gets the component as its view and a lazily resolved ConfigReportApi for
        // its configs.
        detailDelegate.view = component
        detailDelegate.configs = ServiceLazy(ConfigReportApi::class.java, component)
    }
}
