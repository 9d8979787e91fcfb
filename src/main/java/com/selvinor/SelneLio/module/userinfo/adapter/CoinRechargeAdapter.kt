/*
 * Shows coin recharge goods as grid cells, binding each MCoinGood's name, price, brief and
 * promotion label into a Holder whose views ButterKnife binds by R2 ids. The base adapter inflates
 * item_recharge_coin_grid through onBindLayout and builds holders through onCreateHolder, then
 * calls onItemUpdate for each position.
 */
package com.selvinor.SelneLio.module.userinfo.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.view.core.container.SimpleShadow
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.R2
import com.selvinor.SelneLio.model.MCoinGood
import com.prilanor.android.view.recycler.BaseListAdapter

class CoinRechargeAdapter(val component: ViewComponent): BaseListAdapter<MCoinGood, CoinRechargeAdapter.Holder>(component) {
    /**
     * Values are read from the holder's item rather than from the entity argument, and nothing is
     * bound when holder is null.
     */
    override fun onItemUpdate(holder: Holder?, entity: MCoinGood, i: Int) {
        super.onItemUpdate(holder, entity, i)
        holder?.apply {
            tvName.text = item.name
            // The price is shown after a ¥ sign, so a price of 6 reads as ¥6.
            tvPrice.text = "\u00a5" + this.item.price
            // An empty brief or promoteTitle hides its view with GONE so the cell collapses.
            // Otherwise the text is shown.
            tvBrief.visibility = if (item.brief.isNotEmpty()) View.VISIBLE else View.GONE
            tvBrief.text = item.brief
            tvLabel.visibility = if (this.item.promoteTitle.isEmpty()) View.GONE else View.VISIBLE
            tvLabel.text = item.promoteTitle
        }
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_recharge_coin_grid
    }

    override fun onCreateHolder(view: View, viewType: Int): Holder {
        return Holder(view, component)
    }

    inner class Holder(v: View, component: ViewComponent): LocalRvHolderBase<MCoinGood>(v, component) {
        @BindView(R2.id.layout_coin) lateinit var layoutCoin: ConstraintLayout
        @BindView(R2.id.tv_name) lateinit var tvName: TextView
        @BindView(R2.id.tv_brief) lateinit var tvBrief: TextView
        @BindView(R2.id.tv_price) lateinit var tvPrice: TextView
        @BindView(R2.id.layout_label) lateinit var layoutLabel: SimpleShadow
        @BindView(R2.id.tv_label) lateinit var tvLabel: TextView
    }
}
