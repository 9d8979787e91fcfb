/*
 * Binds each coin package to a list row showing an optional promotion tag, the name, an optional
 * brief description and a price. The base adapter inflates item_school_pay_coin for every view
 * type and creates a VH for it. onItemUpdate then reads the model from holder.item, not from the
 * item argument, and shows or hides views depending on which fields are empty.
 */
package com.prilanor.android.module.school.dialog

import android.text.TextUtils
import com.prilanor.android.common.widget.component
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.R2
import com.selvinor.SelneLio.model.MCoinGood
import com.prilanor.android.view.recycler.BaseListAdapter
import app.recycler.adapter.ItemHolder

internal class BuySchoolCoinAdapter(component: ViewComponent) :
    BaseListAdapter<MCoinGood, BuySchoolCoinAdapter.VH>(component) {

    override fun onCreateHolder(itemView: View, viewType: Int): VH {
        return VH(itemView, component)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_school_pay_coin
    }

    override fun onItemUpdate(holder: VH, item: MCoinGood, position: Int) {
        super.onItemUpdate(holder, item, position)
        holder.item.also {
            if (!TextUtils.isEmpty(it.promoteTitle)) {
                // Titles longer than seven characters are cut to their first seven, so a
                // ten-character title shows characters 0 to 6. Null or empty titles hide the tag.
                holder.tvTag.text =
                    if (it.promoteTitle.length > 7) it.promoteTitle.substring(0, 7) else it.promoteTitle
                holder.tvTag.visibility = View.VISIBLE
            } else {
                holder.tvTag.visibility = View.GONE
            }
            holder.tvCoinName.text = it.name
            if (!TextUtils.isEmpty(it.brief)) {
                holder.tvCoinDesc.visibility = View.VISIBLE
                holder.tvCoinDesc.text = it.brief
            } else {
                holder.tvCoinDesc.visibility = View.GONE
            }

            // The price is shown as the yuan sign, a space and the price's string form, so a price
            // of 6 gives "￥ 6".
            holder.tvCoinPrice.text = String.format("￥ %s", it.price)
        }
    }

    /**
     * The four text views are injected by ButterKnife from R2 ids.
     */
    inner class VH(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MCoinGood>(itemView, component) {

        @BindView(R2.id.tvTag)
        lateinit var tvTag: TextView
        @BindView(R2.id.tvCoinName)
        lateinit var tvCoinName: TextView
        @BindView(R2.id.tvCoinDesc)
        lateinit var tvCoinDesc: TextView
        @BindView(R2.id.tvCoinPrice)
        lateinit var tvCoinPrice: TextView
    }
}
