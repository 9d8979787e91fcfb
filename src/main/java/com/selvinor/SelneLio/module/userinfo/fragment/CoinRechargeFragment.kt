/*
 * Shows a coin recharge screen. onSetupView grows and animates the header background and picks one
 * of two help sections. It also hooks the goods adapter and a click handler to the list, and fills
 * avatar, name and coin count from the cached account user. onLazyLoad then requests coin items,
 * takes helpUrl and the coin balance from the response JSON, preselects an item and loads the
 * list. Views are found with !!, so both methods and showCoinCount need the fragment's view to
 * exist.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.handler.SystemInfo
import app.glide.target.GlideRequestFactory
import app.coroutine.launchUI
import app.http.banner.ServiceLocator
import app.net.api.GoodsApi
import app.pay.checkout.PurchaseFlow
import app.userinfo.recharge.CoinGoodClickHandler
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.PaymentFrom
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.module.userinfo.adapter.CoinGoodsAdapter
import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper
import com.selvinor.SelneLio.service.CommonService
import com.selvinor.SelneLio.track.BuyEntrance
import app.util.AppUtils
import kotlin.jvm.Transient

/**
 * 充值币
 */
class CoinRechargeFragment : LocalFragmentBase() {

    @Transient
    @AutoWired
    @JvmField var commonApi: CommonAPI = CommonService

    /**
     * Supplies the cached user whose avatar, name and coin count fill the header in onSetupView;
     * defaults to AccountService.
     */
    @Transient
    @AutoWired
    @JvmField var accountApi: AccountAPI = AccountService

    /**
     * Overwritten by the response's helpUrl in onLazyLoad; if that key is absent the current value
     * is kept.
     */
    @JvmField var helpUrl: String = ""
    /**
     * Default entry source, replaced during onSetupView by reading the KEY_INTENT_FROM argument
     * with this value passed along.
     */
    @JvmField var paymentFrom: PaymentFrom = PaymentFrom.TYPE_VIP_MINE

    /**
     * Built from component on first use, which is the item request in onLazyLoad.
     */
    private val payApi: GoodsApi by lazy {
        ServiceLocator.getService(GoodsApi::class.java, component)
    }

    private val glideLoader by lazy {
        GlideRequestFactory.from(component)
    }

    /**
     * One instance is shared by the RecyclerView, the click handler list and onLazyLoad, which
     * replaces its items.
     */
    private val adapter: CoinGoodsAdapter by lazy {
        CoinGoodsAdapter(component)
    }

    override fun bindLayout(): Int = R.layout.fragment_coin_recharge

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // 背景高度加上状态栏高度
        this.view?.findViewById<View>(R.id.ivBg)!!.run {
            // Adds the status bar height to the background height, e.g. 200px plus a 24px bar
            // gives 224px; the cast needs a ConstraintLayout parent.
            layoutParams.apply {
                (this as ConstraintLayout.LayoutParams).height += SystemInfo.getStatusBarHeight(appContext)
            }.apply {
                // Assigning the params back makes the view apply the new height.
                layoutParams = this
            }
        }

        val isConfigTrue= AppUtils.isConfigTrue();

        // Exactly one of the two help sections is visible, chosen by the same flag that later
        // enables local coin prices.
        this.view?.findViewById<View>(R.id.layoutHelp)!!.setVisibility(if (isConfigTrue) View.GONE else View.VISIBLE);
        this.view?.findViewById<View>(R.id.layoutHelpI18n)!!.setVisibility(if (isConfigTrue) View.VISIBLE else View.GONE);

        glideLoader.load(this.view?.findViewById<ImageView>(R.id.ivBg)!!).apply {
            // The GIF comes from assets and plays because animation is enabled.
            fromAsset("bg_coin_recharge.gif")
            animation.enabled = true
        }

        (this.view?.findViewById<RecyclerViewWrapper>(R.id.rvCoin)!!).apply {


            adapter = this@CoinRechargeFragment.adapter
        }

        adapter.apply {
            itemClickListeners.add(CoinGoodClickHandler(this@CoinRechargeFragment))
        }

        paymentFrom = getArgument("KEY_INTENT_FROM", paymentFrom)

        // The header shows cached account data at once; the coin count can be replaced when
        // onLazyLoad gets a server value.
        val mUser: Muser = accountApi.user
        glideLoader.loadWithUrl(this.view?.findViewById<ImageView>(R.id.ivAvatar)!!, mUser.avatar).circleCrop()
        this.view?.findViewById<TextView>(R.id.tvName)!!.run { text=mUser.name }
        showCoinCount(mUser.getUserCoin())
    }

    /**
     * 获取充值币信息
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        launchUI {
            // The first component is the item list; the second is a JSON string carrying helpUrl
            // and account data.
            val result = payApi.getCoinItems()
            val dataObjectResult = result.component1()
            // A malformed payload only skips the helpUrl and coin updates; the item list below is
            // still shown.
            try {
                val dataObj = JSON.parseObject(result.component2())
                helpUrl = dataObj.getString("helpUrl") ?: helpUrl
                val account = dataObj.getJSONObject("account")
                val coin = account?.getInteger("coin")
                if (coin != null) showCoinCount(coin)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (dataObjectResult.isNotEmpty()) {
                // If no item is preselected, the first is picked, e.g. three unpicked items make
                // item 0 picked.
                if (dataObjectResult.none { it.isPick }) {
                    dataObjectResult[INITIAL_INDEX].isPick = true
                }
                adapter.replaceAll(dataObjectResult)
                if (AppUtils.isConfigTrue()){
                    // Runs after replaceAll so the local price update works on the new items.
                    with(VipAndCoinHelper) { component.updateCoinLocalPrice(adapter) }
                }

            }
        }
        // Called outside the launched block, so it does not depend on the item request's result.
        PurchaseFlow.reportEnterBuyPage(component, false, BuyEntrance.OTHER)
    }


    /**
     * Fills pay_surplus_coin_num with count; used for both cached and server balances, so the last
     * call wins.
     */
    fun showCoinCount(count: Int) {
        view?.findViewById<TextView>(R.id.tvCoinCount)!!.text =
            String.format(getString(R.string.pay_surplus_coin_num), count)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
