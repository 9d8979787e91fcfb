/*
 * Shows coin packages for purchase together with the materials being paid for, the total coin
 * price and the user's balance. Its arguments are bound by key, and coinCallback is set by the
 * host dialog. onLazyLoad fetches the coin items, makes sure one is picked, fills coinAdapter and
 * optionally localizes prices. It also reports that the buy page was entered.
 */
package com.selvinor.SelneLio.module.vip.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.vip.adreward.PayDialogHelper
import app.coroutine.launch
import app.http.banner.ServiceLocator
import app.net.api.GoodsApi
import app.pay.checkout.PurchaseFlow
import h.d.a.d.binding.ViewBindingLazy
import app.dialog.ActivityKit
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.config.AccountService
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.FragmentRechargeCoinDialogBinding
import com.selvinor.SelneLio.model.MCoinGood
import com.selvinor.SelneLio.module.vip.PayDialogParams
import com.selvinor.SelneLio.module.vip.adapter.CoinRechargeAdapter
import com.selvinor.SelneLio.module.vip.adapter.PayDialogMaterialAdapter
import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper
import com.selvinor.SelneLio.track.BuyEntrance
import app.util.AppUtils

class CoinRechargeDialogFragment : LocalFragmentBase() {

    private val binding by ViewBindingLazy(FragmentRechargeCoinDialogBinding::class.java).also { setViewProvider(it) }
    /**
     * Supplies the user's coin balance shown in onSetupView.
     */
    @Transient
    @AutoWired
    private var accountApi: AccountAPI = AccountService

    /**
     * A value of 0 means no price was passed, and onSetupView then derives it from the materials.
     */
    @ActivityKit.BindKey("key_coin_price")
    private var coinPrice:Int = 0

    @ActivityKit.BindKey("buyEntrance")
    private lateinit var buyEntrance: BuyEntrance

    /**
     * Must be bound before onSetupView reads materialList. The same holds for buyEntrance, which
     * onLazyLoad reads.
     */
    @ActivityKit.BindKey("entity")
    private lateinit var params: PayDialogParams
    @JvmField
    var coinCallback: ValueCallback<MCoinGood>? = null
    /**
     * Created on first use with this fragment's component.
     */
    private val payApi:Lazy<GoodsApi> =lazy {
        ServiceLocator.create(GoodsApi::class.java, component)
    }

    private val materialAdapter by lazy {
        PayDialogMaterialAdapter(component)
    }
    val coinAdapter by lazy {
        CoinRechargeAdapter(component)
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        launch {
            // The first component of the response is the coin list. An empty list returns early
            // and leaves the adapter's contents unchanged.
            val (coins) = payApi.value.getCoinItems()
            if (coins.isEmpty()) return@launch
            //接口未指定默认选中项时，默认选中第一项
            if (coins.none { it.isPick }) {
                coins[0].isPick=true
            }

            coinAdapter.replaceAll(coins)

            // This runs after replaceAll because the price update works on coinAdapter's current
            // items.
            if (AppUtils.isConfigTrue()){
                with(VipAndCoinHelper) { component.updateCoinLocalPrice(coinAdapter) }
            }
        }

        // This call sits outside the launched block, so it does not depend on the coin list
        // result.
        PurchaseFlow.reportEnterBuyPage(component.theActivity,false,buyEntrance)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // A null list skips this block, so the material views keep their layout state and the
        // adapter is never set. Example: coinPrice 0 with materials gives their summed coin count,
        // a passed nonzero price is kept, and an empty list leaves it at 0.
        params.materialList?.let {
            binding.groupMaterial.isVisible = it.isNotEmpty()
            binding.tvMaterial.text = getString(R.string.pay_use_material_count, it.size)
            binding.rvMaterial.adapter = materialAdapter
            materialAdapter.replaceAll(params.materialList)

            if (it.isNotEmpty()){
                if (coinPrice==0)
                    coinPrice=PayDialogHelper.sumCoinNum(params.materialList!!)
            }
        }

        binding.tvTotalPrice.text = getString(R.string.pay_total_coin_price, coinPrice)
        // The balance is read once at setup and is not refreshed by this fragment.
        binding.tvUserCoin.text = getString(R.string.pay_mine_coin_num, accountApi.user.userCoin)

        binding.rvCoin.adapter = coinAdapter
    }


    companion object{
        private const val DEFAULT_SELECTION = 0
    }
}
