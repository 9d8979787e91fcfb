/*
 * Shows a three-column grid of function entries on a personal page, built lazily the first time
 * the view is made visible. The adapter gets three items, VIP recharge, collect and coins, and a
 * click listener that holds this layout. The static helpers take a layout and start pages from its
 * component. Two helpers report a buy entrance chosen by mainScenes and then open VIP recharge;
 * the third opens the collect page. Each helper and the adapter use component with !!, so the
 * hosting Context must be a ViewComponent.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.PaymentFrom
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.module.userinfo.adapter.personal.PersonalFunctionAdapter
import com.selvinor.SelneLio.module.userinfo.ui.PersonalCollectActivity
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.module.userinfo.adapter.personal.PersonalFunctionItem
import com.selvinor.SelneLio.track.BuyEventHelper
import app.util.dpToPx

class PersonalFunctionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs, 0) {

    companion object {
        /**
         * 打开会员充值页逻辑(通道0)
         */
        @JvmStatic
        fun openVipRecharge(it: PersonalFunctionLayout) {
            it.run {
                // When mainScenes is true, MAIN_MINE is reported; otherwise HOME_PAGE is reported.
                // The last start argument is 0 here and 1 in openVipRechargeDefault, and the two
                // helpers are otherwise the same.
                val from = if (mainScenes) BuyEntrance.MAIN_MINE else BuyEntrance.HOME_PAGE
                BuyEventHelper.trackBuyEntrance(component, from.value, null)
                VipCoinRechargeActivity.start(
                    component!!,
                    PaymentFrom.TYPE_VIP_MINE,
                    0
                )
            }
        }

        @JvmStatic
        fun openVipRechargeDefault(it: PersonalFunctionLayout) {
            it.run {
                val from = if (mainScenes) BuyEntrance.MAIN_MINE else BuyEntrance.HOME_PAGE
                BuyEventHelper.trackBuyEntrance(component, from.value, null)
                VipCoinRechargeActivity.start(
                    component!!,
                    PaymentFrom.TYPE_VIP_MINE,
                    1
                )
            }
        }

        @JvmStatic
        fun openCollectPage(it: PersonalFunctionLayout) {
            it.component!!.dispatchActivity<java.io.Serializable>(PersonalCollectActivity::class.java, null)
        }
    }

    /**
     * Null when the context is not a ViewComponent; the helpers and the list setup then throw at
     * the !! use.
     */
    private var component: ViewComponent? = context as? ViewComponent
    var mainScenes: Boolean = false
    /**
     * Ensures the list is built and added only once.
     */
    private var functionListAdded = false

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The first call with VISIBLE builds and adds the list. Other calls only change visibility.
        if (visibility == View.VISIBLE && !functionListAdded) {
            functionListAdded = true
            val rvPrivileges = RecyclerViewWrapper(context, null).apply {
                orientation = RecyclerView.VERTICAL

                // Three columns with 10dp between them.
                spanCount = 3
                horizontalSpacing = dpToPx(10)
            }
            addView(
                rvPrivileges,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // Items are added in this order: VIP recharge, collect, then coins.
            rvPrivileges.setAdapter(
                PersonalFunctionAdapter(component!!).apply {
                    addItems(
                        PersonalFunctionItem.VipRecharge,
                        PersonalFunctionItem.Collect,
                        PersonalFunctionItem.Coins
                    )
                    addOnItemClickListener(PersonalFunctionClickListener(this@PersonalFunctionLayout))
                }
            )
        }
    }
}
