/*
 * Shows a centred, 281 dp wide payment dialog for a template topic, with its coin price and the
 * user's current coin balance. onViewCreated picks the price from the topic and the account's VIP
 * status. showUserGold is public, so callers can refresh the balance later.
 */
package com.prilanor.android.module.pay

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.pay.checkout.OrderResultListener
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.selvinor.SelneLio.model.MTopic
import app.util.AppUtils

class TplPayDialog(component: ViewComponent, @JvmField val topic: MTopic, @JvmField val listener: OrderResultListener) : LocalDialogBase(component
) {
    @BindView lateinit var tvGoldPrice: TextView
    @BindView lateinit var tvUserGold: TextView
    @BindView lateinit var ivCoinTips: ImageView

    /**
     * 数字币
     */
    @JvmField var goldPrice: Int = 0

    @AutoWired
    lateinit var configAPI: ConfigAPI

    @AutoWired
    lateinit var commonAPI: CommonAPI

    @AutoWired
    lateinit var accountAPI: AccountAPI

    init {
        setGravity(Gravity.CENTER)
        setDim(0.7f)
        setSize(AppUtils.dpToPx(281f), ViewGroup.LayoutParams.WRAP_CONTENT)
        setWindowAnimator(R.style.ExplodeAnim)
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)

        // Prop themes use the topic's own coinPrice. Other topics use the goods' vipPrice for VIP
        // accounts and coinPrice otherwise, and if goods is null, goldPrice stays 0.
        if (topic.isPropTheme) {
            goldPrice = topic.coinPrice
        } else {
            topic.goods?.run {
                goldPrice = when {
                    accountAPI.isVip -> vipPrice
                    else -> coinPrice
                }
            }
        }

        tvGoldPrice.text = context.getString(R.string.tpl_detail_pay_cost_coin_num, goldPrice)
        // The coin tip icon is hidden whenever AppUtils.isConfigTrue returns true.
        ivCoinTips.visibility = if (AppUtils.isConfigTrue()) View.GONE else View.VISIBLE
        showUserGold(accountAPI.account.coin)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_tpl_pay
    }

    fun showUserGold(coin: Int) {
        tvUserGold.text = context.getString(R.string.my_gold_sum, coin)
    }
}
