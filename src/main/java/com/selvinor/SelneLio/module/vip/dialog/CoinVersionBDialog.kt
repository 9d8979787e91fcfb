/*
 * Shows a coin purchase dialog: a list of MCoinGood offers with a CommonIndicator that follows the
 * scroll position, the user's coin balance and the price given as coinPrice. setupViews attaches
 * the adapter, the scroll listener and the click listener, then fills the balance and price.
 * showCoinGoods loads the offers and sizes the indicator, showVipGoods fills the VIP card through
 * bindVipCard, and refreshCoinNum rewrites the balance. Any tapped offer goes to buyCoinGood.
 */
package com.selvinor.SelneLio.module.vip.dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.FromVipType
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MCoinGood
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.module.vip.CommonIndicator
import com.selvinor.SelneLio.module.vip.adapter.CoinVersionBAdapter
import app.media.api.SelectionCallback as PayDialogListener
import com.prilanor.android.view.recycler.OnItemClickListener

/**
 * 后付费
 */
class CoinVersionBDialog private constructor(component: ViewComponent,
                                             private val coinPrice: Int,
                                             fromVipType: FromVipType,
                                             mCallback: ValueCallback<Boolean>,
                                             payDialogListener: PayDialogListener?
) : BaseCoinDialog(component, fromVipType, mCallback, payDialogListener) {
    init {
        // Only dim is changed here; the other dialog settings keep the values set in
        // BaseCoinDialog.
        dim = 0.7f
    }

    @BindView(R.id.rvCoin)
    lateinit var rvCoin: RecyclerViewWrapper

    @BindView(R.id.tvCoinNum)
    lateinit var tvCoinNum: TextView

    @BindView(R.id.indicator)
    lateinit var indicator: CommonIndicator

    @BindView(R.id.ivVipCard)
    lateinit var ivVipCard: ImageView

    @BindView(R.id.tvPrice)
    lateinit var tvPrice: TextView

    private val coinAdapter by lazy { CoinVersionBAdapter(component) }

    override fun setupViews() {
        rvCoin.adapter = coinAdapter

        //底部滚动进度条
        rvCoin.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val first = rvCoin.findFirstVisiblePosition(true)
                val end = rvCoin.findLastVisiblePosition(true)
                // Example with 6 items: visible positions 2..4 give index 2, and 3..5 give index
                // 5. Once the last item is in view, the final indicator position is selected.
                val index = if (end == coinAdapter.dataSize - 1) end else first
                indicator.setCurrentIndicator(index)
            }
        })

        coinAdapter.addOnItemClickListener(object : OnItemClickListener<MCoinGood> {
            override fun onItemClick(t: MCoinGood, position: Int) {
                buyCoinGood(t)
            }

        })

        // The balance and price are written once at setup. No avatar is loaded, and a balance
        // below coinPrice raises no warning here.
        tvCoinNum.text = context.getString(R.string.dialog_pay_mine_coin, userManager.user.userCoin)
        tvPrice.text = context.getString(R.string.dialog_pay_tpl_price, coinPrice)
    }

    override fun refreshCoinNum() {
        // Reads userManager again, so it shows whatever balance the user object holds when called.
        tvCoinNum.text = context.getString(R.string.dialog_pay_mine_coin, userManager.user.userCoin)
    }

    override fun bindLayout() = R.layout.dialog_coin_version_b

    override fun showCoinGoods(data: MutableList<MCoinGood>?, bottomImageUrl: String?) {
        // A null or empty list is ignored, so earlier offers stay in place. Setting the indicator
        // count from data.size keeps the scroll index in range.
        if (!data.isNullOrEmpty()) {
            indicator.setIndicatorCount(data.size)
            coinAdapter.addItemsClear(data)
        }
    }

    override fun showVipGoods(data: MutableList<MVipGood>?) {
        // The card is bound only for a non-empty list, with two fixed key strings and true.
        if (!data.isNullOrEmpty()) bindVipCard(data, ivVipCard, "Postpaid_B_001_ANDROID", "Postpaid_B_002_ANDROID", true)
    }
}
