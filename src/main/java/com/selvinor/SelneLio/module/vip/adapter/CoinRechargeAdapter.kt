/*
 * Shows coin goods as fixed-width tiles sized so three fit across the screen, and tracks which
 * tile is picked. A tap clears isPick on the previously picked item, sets it on the tapped one and
 * redraws both rows. The Holder shows isPick through the selected state of its views.
 * selectedPosition is shared by the adapter and the inner Holder, since bindContent also writes
 * it. A CoinGoodsPayload.PriceField payload redraws only the price; any other payload redraws the
 * whole tile.
 */
package com.selvinor.SelneLio.module.vip.adapter

import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.handler.SystemInfo
import app.login.state.BaseRecyclerAdapter
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.view.recycler.Payload
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MCoinGood
import com.selvinor.SelneLio.module.vip.CoinGoodsPayload
import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper
import app.util.AppUtils

class CoinRechargeAdapter(viewComponent: ViewComponent) : BaseRecyclerAdapter<MCoinGood, CoinRechargeAdapter.Holder>(viewComponent) {

    // 记录上次选中的位置
    @JvmField var selectedPosition = -1

    /**
     * Screen width less 36 dp, split three ways and truncated. For example, a 1080 px screen where
     * dpToPx(36) returns 108 gives (1080 - 108) / 3 = 324 px per tile.
     */
    private val itemWidth =  ((SystemInfo.getScreenSize(viewComponent.appContext).width - AppUtils.dpToPx(36)) / 3f).toInt()

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_coin_recharge
    }

    override fun createViewHolder(rootView: View, viewType: Int): Holder {
        // 设置item的宽度
        val layoutParams = rootView.layoutParams
        // Set on every new holder, so tile width comes from this value rather than from the item
        // layout.
        layoutParams.width = itemWidth
        rootView.layoutParams = layoutParams

        return Holder(rootView, component)
    }

    override fun onItemClick(holder: Holder, item: MCoinGood, position: Int) {
        // Positions outside the current list are ignored, so a click that arrives after the list
        // shrinks does nothing.
        if (position in 0 until listSize()) {

            // Tapping the tile that is already picked clears the item and then sets it again, so
            // it stays picked.
            if (selectedPosition != -1) {
                val lastItem = getItem(selectedPosition)
                lastItem.isPick = false
                notifyItemChanged(selectedPosition)
            }

            // 更新新选中项
            selectedPosition = position
            val newItem = getItem(position)
            newItem.isPick = true
            notifyItemChanged(position)
        }

    }

    override fun diffPayload(old: MCoinGood, new: MCoinGood): Payload<MCoinGood>? {
        val payload = Payload<MCoinGood>()


        return payload
    }


    inner class Holder(rootView: View, component: ViewComponent) : LocalRvHolderBase<MCoinGood>(rootView, component) {

        @BindView(R.id.tv_name)
        lateinit var tvName: TextView
        @BindView(R.id.tv_price)
        lateinit var tvPrice: TextView
        @BindView(R.id.layout_content)
        lateinit var layoutContent: ConstraintLayout
        @BindView(R.id.tv_label)
        lateinit var tvLabel: TextView

        override fun bindItem(item: MCoinGood, position: Int) {
            bindContent()
        }

        override fun bindItemWithPayload(item: MCoinGood, position: Int, payload: Payload<MCoinGood>?) {
            if (payload is CoinGoodsPayload.PriceField) {
                bindPrice()
            } else {
                bindContent()
            }
        }

        private fun bindPrice() {
            val str = AppUtils.getCoinGoodPrice(item, component)

            // 金额自适应
            val originalSize = tvPrice.textSize.toInt() / Resources.getSystem().displayMetrics.density
            val setTextSize =
                VipAndCoinHelper.fitTextSize(str, itemWidth.toFloat() - 40f, originalSize, Typeface.DEFAULT_BOLD)
            // The price can only shrink here; a fitted size at or above the current one leaves the
            // view unchanged.
            if (setTextSize < originalSize) {
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, setTextSize)
            }
            tvPrice.text = str
            tvPrice.isSelected = item.isPick
        }

        private fun bindContent() {
            // An item that arrives with isPick already set becomes the recorded selection, so the
            // next tap clears it.
            if (item.isPick && adapterPosition != selectedPosition) {
                selectedPosition = adapterPosition
            }
            tvName.text = item.name
            tvName.isSelected = item.isPick
            bindPrice()

            layoutContent.isSelected = item.isPick
            // An empty promoteTitle hides the label instead of showing a blank badge.
            tvLabel.visibility = if (item.promoteTitle.isNotEmpty()) View.VISIBLE else View.GONE
            tvLabel.text = item.promoteTitle
        }
    }
}
