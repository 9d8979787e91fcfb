/*
 * Shows the VIP package picker dialog, filling it with a material list and a list of VIP goods.
 * Setup order matters: onSetupView attaches the VIP adapter and its select listener and shows the
 * materials from the bound params. onLazyLoad then loads the goods in a coroutine and makes sure
 * one of them is picked. It updates the buy button from that item, sizes the list spacing by item
 * count and fills the adapter. Both phases and the goods request switch on the same
 * AppUtils.isConfigTrue flag.
 */
package com.selvinor.SelneLio.module.vip.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.vip.recharge.VipRechargeSelectListener
import app.coroutine.launch
import app.http.banner.ServiceLocator
import app.net.api.GoodsApi
import app.pay.checkout.PurchaseFlow
import h.d.a.d.binding.ViewBindingLazy
import app.dialog.ActivityKit
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.FragmentRechargeVipDialogBinding
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.module.vip.PayDialogParams
import com.selvinor.SelneLio.module.vip.adapter.PayDialogMaterialAdapter
import com.selvinor.SelneLio.module.vip.adapter.VipRechargeAdapter
import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper
import com.selvinor.SelneLio.track.BuyEntrance
import app.util.AppUtils

/**
 * 会员充值弹窗
 */
class VipRechargeDialogFragment : LocalFragmentBase {

    /**
     * A secondary constructor body runs after all property initializers, so binding is already set
     * here even though it is declared below.
     */
    constructor() {

        setViewProvider(binding)
    }

    private val binding = ViewBindingLazy(FragmentRechargeVipDialogBinding::class.java)

    fun getBinding() = binding.value


    /**
     * Filled through ActivityKit under "buyEntrance"; onLazyLoad reads it for the enter-page
     * report, so it must be bound by then.
     */
    @ActivityKit.BindKey("buyEntrance")
    private lateinit var buyEntrance: BuyEntrance

    @JvmField
    var onGoodPicked: ValueCallback<MVipGood>? = null

    /**
     * Filled under "entity"; onSetupView reads its materialList.
     */
    @ActivityKit.BindKey("entity")
    private lateinit var params: PayDialogParams

    val payApi: GoodsApi by lazy { ServiceLocator.getService(GoodsApi::class.java, component) }

    /// 素材列表
    val materialAdapter: PayDialogMaterialAdapter by lazy { PayDialogMaterialAdapter(component) }

    /// VIP列表
    val vipAdapter by lazy { VipRechargeAdapter(component) }

    /**
     * Uses view!!, so call it only once the view exists. An empty buttonText falls back to the
     * default buy string.
     */
    fun updateBuyButton(item: MVipGood) {
        view!!.findViewById<TextView>(R.id.tvBuy).text = item.buttonText.ifEmpty {
            getString(R.string.pay_btn_buy_vip_right_now)
        }
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        view!!.findViewById<RecyclerViewWrapper>(R.id.rvVip).setAdapter(vipAdapter)

        // 套餐选中监听
        vipAdapter.itemClickListeners.add(VipRechargeSelectListener(this))

        // A null list skips the whole block and leaves the group as the layout has it. An empty
        // list hides the group but still sets the count text to 0 and attaches the adapter.
        params.materialList?.run {
            getBinding().groupMaterial.visibility = if (isNotEmpty()) View.VISIBLE else View.GONE
            getBinding().tvMaterial.text = getString(
                R.string.pay_use_material_count,
                size
            )
            getBinding().rvMaterial.adapter = materialAdapter
            materialAdapter.replaceAll(params.materialList)
        }

        // The same flag decides which goods onLazyLoad requests.
        val isConfigTrue = AppUtils.isConfigTrue()
        getBinding().tvSubscribeTitle.visibility = if (isConfigTrue) View.VISIBLE else View.GONE
        getBinding().tvSubscribeContent.visibility = if (isConfigTrue) View.VISIBLE else View.GONE
    }


    override fun onLazyLoad() {
        super.onLazyLoad()

        // The purchase-page report below is sent right after this launch, not after the goods
        // arrive.
        launch {

            // Flag true requests getVipItems("hide"), otherwise getVipItemsWithTags("display").
            // Only the first destructured component is used.
            val isCoinArea = AppUtils.isConfigTrue()
            payApi.run {

                if (!isCoinArea) {
                    getVipItemsWithTags("display")
                } else {
                    getVipItems("hide")
                }
            }.also { (data) ->
                if (data.isEmpty()) return@also

                // If no item is flagged isPick, the first one is marked. For example, three
                // unpicked goods end with data[0].isPick = true.
                var defaultItem = data.firstOrNull { it.isPick }

                if (defaultItem == null) {
                    defaultItem = data[DEFAULT_INDEX]
                    defaultItem.isPick = true
                }

                updateBuyButton(defaultItem)

                // Two or fewer items get 20dp spacing and no start margin. Three or more get 7dp
                // spacing and a 10dp margin.
                getBinding().rvVip.run {
                    verticalSpacing =
                        AppUtils.dpToPx(if (data.size <= 2) 20 else 7)// item间距
                    updateVerticalDecoration()
                }
                getBinding().rvVip.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginStart = AppUtils.dpToPx(if (data.size <= 2) 0 else 10)
                }

                // The list is replaced after the default pick, so the adapter receives the item
                // already marked.
                vipAdapter.replaceAll(data)


                // Runs after replaceAll so the local price update works on the loaded goods.
                if (AppUtils.isConfigTrue()) {
                    with(VipAndCoinHelper) { component.updateVipLocalPrice(vipAdapter) }
                }
            }
        }

        // 埋点
        PurchaseFlow.reportEnterBuyPage(
            component.theActivity, true,
            buyEntrance,
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
