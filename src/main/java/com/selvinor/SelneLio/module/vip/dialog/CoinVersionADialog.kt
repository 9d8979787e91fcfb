/*
 * Shows a coin purchase dialog with a list of MCoinGood offers, a CommonIndicator that follows the
 * list's scroll position, the user's avatar and coin balance, the price given as coinPrice, and a
 * VIP card image. setupViews wires the adapter and listeners and fills the balance and price.
 * showCoinGoods and showVipGoods then fill the list and the card, and refreshCoinNum rewrites the
 * balance. Tapping an offer passes it to buyCoinGood in BaseCoinDialog.
 */
package com.selvinor.SelneLio.module.vip.dialog

import android.view.ViewGroup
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
import com.selvinor.SelneLio.module.vip.adapter.CoinVersionAAdapter
import app.media.api.SelectionCallback as PayDialogListener
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.utils.DensityUtils

class CoinVersionADialog private constructor(component: ViewComponent,
                                             private val coinPrice: Int,
                                             fromVipType: FromVipType,
                                             mCallback: ValueCallback<Boolean>,
                                             payDialogListener: PayDialogListener?
) : BaseCoinDialog(component, fromVipType, mCallback, payDialogListener) {
    init {
        clickOutsideHide = false
        dim = 0.7f
        // The width matches the parent, and the height is a fixed 414 dp, which is 1242 px at 3 px
        // per dp.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 414f))
    }

    @BindView(R.id.ivUser)
    lateinit var ivUser: ImageView

    @BindView(R.id.tvCoinNum)
    lateinit var tvCoinNum: TextView

    @BindView(R.id.rvCoinItems)
    lateinit var rvCoinItems: RecyclerViewWrapper

    @BindView(R.id.indicator)
    lateinit var indicator: CommonIndicator

    @BindView(R.id.ivVipCard)
    lateinit var ivVipCard: ImageView

    @BindView(R.id.tvPrice)
    lateinit var tvPrice: TextView

    private val coinAdapter by lazy { CoinVersionAAdapter(component) }

    override fun setupViews() {
        rvCoinItems.adapter = coinAdapter

        //底部滚动进度条
        rvCoinItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first visible item drives the indicator until the last item is visible.
                // Example: with 5 items, visible positions 1..3 give index 1, and 2..4 give index
                // 4. This lets the final dot light up even though the first visible position never
                // reaches 4.
                val first = rvCoinItems.findFirstVisiblePosition(true)
                val end = rvCoinItems.findLastVisiblePosition(true)
                val index = if (end == coinAdapter.dataSize - 1) end else first
                indicator.setCurrentIndicator(index)
            }
        })

        coinAdapter.addOnItemClickListener(object : OnItemClickListener<MCoinGood> {
            override fun onItemClick(t: MCoinGood, position: Int) {
                buyCoinGood(t)
            }

        })
        // If the user has no avatar, the !! throws NullPointerException, and the balance and price
        // below are never filled.
        imageLoader.load(ivUser, userManager.user.avatar!!).execute()
        tvCoinNum.text = context.getString(R.string.dialog_pay_mine_coin, userManager.user.userCoin)
        tvPrice.text = context.getString(R.string.dialog_pay_tpl_price, coinPrice)
        // The balance is checked against coinPrice only here. A later balance change shown through
        // refreshCoinNum is not checked again.
        if (userManager.user.userCoin<coinPrice){
            showToast("金币不足")
        }
    }

    override fun refreshCoinNum() {
        // Uses the same string resource as setupViews, so the refreshed balance keeps its format.
        tvCoinNum.text = context.getString(R.string.dialog_pay_mine_coin, userManager.user.userCoin)
    }

    override fun bindLayout() = R.layout.dialog_coin_version_a

    override fun showCoinGoods(data: MutableList<MCoinGood>?, bottomImageUrl: String?) {
        // A null or empty list leaves the current items and the indicator count unchanged. The
        // count comes from the list that replaces the items, so indicator positions match adapter
        // positions.
        if (!data.isNullOrEmpty()) {
            indicator.setIndicatorCount(data.size)
            coinAdapter.addItemsClear(data)
        }
    }

    override fun showVipGoods(data: MutableList<MVipGood>?) {
        // For a non-empty list, the card image, two fixed key strings and false are handed to
        // bindVipCard.
        if (!data.isNullOrEmpty()) bindVipCard(data, ivVipCard, "Postpaid_A_001_ANDROID", "Postpaid_A_002_ANDROID", false)
    }
}
