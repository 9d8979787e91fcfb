/*
 * Bottom sheet that asks the user to buy coins for a classroom. It shows the required coin amount
 * and the user's balance, loads the packages on sale into a list, and passes a tapped package to
 * the payment service. Everything is set up in onSetupView: the labels are filled at once and the
 * click listener and adapter are attached. A coroutine on the component then fetches the packages
 * and replaces the list contents. A buy-page entry event is tracked last, without waiting for that
 * fetch.
 */
package com.prilanor.android.module.school.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.PayTempAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.R2
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper
import app.coroutine.launch
import app.net.api.GoodsApi as PayApi

class BuySchoolCoinDialog(
        viewComponent: ViewComponent,
        private val needPayCoin: Int
) : LocalDialogBase(viewComponent) {

    @BindView(R2.id.tvPrice)
    lateinit var tvPrice: TextView
    @BindView(R2.id.tvUserCoinLack)
    lateinit var tvUserCoinLack: TextView
    @BindView(R2.id.rvCoinItems)
    lateinit var rvCoinItems: RecyclerViewWrapper

    @AutoWired
    @Transient
    var payTempApi: PayTempAPI = Componentization.get(PayTempAPI::class.java)

    @AutoWired
    @Transient
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    private val coinAdapter = BuySchoolCoinAdapter(component)

    /**
     * The client is built on first use from the component and its handler.
     */
    private val payApi : PayApi by lazy {
        val component = component
        DpHttp.createHttp(component, component.handler, PayApi::class.java)
    }

    init {
        setGravity(Gravity.BOTTOM)
        // The dialog slides in with PopAnim and uses a 0.7 dim amount.
        requestFeatures(false, true,
                true, 0.7f, R.style.PopAnim)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_buy_school_coin
    }

    @SuppressLint("SetTextI18n")
    override fun onSetupView(view: View, saved: Bundle?) {
        super.onSetupView(view, saved)
        // The text reads as the classroom needing needPayCoin coins, for example 30 gives
        // "该课堂需要支付30金币".
        tvPrice.text = StringBuilder("该课堂需要支付")
            .append(needPayCoin).append("金币").toString()

        val mAccount = accountApi.account
        tvUserCoinLack.text = "我的金币:" + mAccount.coin.toString()

        // A tap starts the purchase with an empty completion callback and closes the dialog right
        // away, so the payment result is never observed here.
        coinAdapter.addOnItemClickListener { item, _ ->
            payTempApi.buyCoin(component, item) {
            }
            dismiss()
        }
        rvCoinItems.setAdapter(coinAdapter)

        component.launch {
            // Only the first component of the response is used, and addItemsClear discards any
            // rows shown before.
            val (coinItems) = payApi.getCoinItems()
            coinAdapter.addItemsClear(coinItems)
        }

        BuyEventHelper.trackEnterBuyPage(component, BuyEntrance.SCHOOL)
    }
}
