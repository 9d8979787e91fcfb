/*
 * Binds MCoinGood items into list cards sized so that two sit side by side across the screen. Each
 * created item view gets its width forced to the same lazily computed value, while its height
 * stays as inflated. After the base class update runs, each card shows the good's name and price,
 * plus an optional promotion label.
 */
package com.selvinor.SelneLio.module.vip.adapter

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.view.core.container.SimpleShadow
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MCoinGood
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.utils.ViewUtils

class CoinVersionBAdapter(component: ViewComponent) :
    BaseListAdapter<MCoinGood, CoinVersionBAdapter.Holder>(component) {
    inner class Holder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MCoinGood>(itemView, component) {
        @BindView(7138)
        lateinit var tvName: TextView

        @BindView(7170)
        lateinit var tvPrice: TextView

        @BindView(7105)
        lateinit var tvLabel: TextView

        @BindView(5484)
        lateinit var layoutLabel: SimpleShadow
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_coin_dialog_b
    }

    /**
     * The screen width minus a 20dp margin, halved with integer division, and computed once on
     * first use. For example, a 1080px screen at density 3 gives (1080 - 60) / 2 = 510px.
     */
    private val itemWidth: Int by lazy {
        (ScreenUtils.getScreenSize(
            context
        ).width - ViewUtils.dp2px(20)) / 2
    }


    override fun onCreateHolder(itemView: View, viewType: Int): Holder {
        val layoutParams = itemView.layoutParams
        // Only the width is overridden. Every holder therefore gets the same card width whatever
        // the layout file declares.
        layoutParams.width = itemWidth
        itemView.layoutParams = layoutParams
        return Holder(itemView, component)
    }

    override fun onItemUpdate(dataOfHoder: Holder?, mCoinGood: MCoinGood?, viewType: Int) {
        super.onItemUpdate(
            dataOfHoder,
            mCoinGood,
            viewType
        )
        val holder = dataOfHoder
        if (holder != null) {
            val coinGood = holder.item
            holder.tvName.text = coinGood.name
            // The price is shown with a ￥ prefix followed by the price's default string form, with
            // no formatting applied.
            holder.tvPrice.text = "￥${coinGood.price}"
            // The label container is hidden whenever promoteTitle is empty. Its text is still
            // assigned below, so a hidden label holds an empty string.
            holder.layoutLabel.visibility =
                if (coinGood.promoteTitle.isNotEmpty()) View.VISIBLE else View.GONE
            holder.tvLabel.text = coinGood.promoteTitle
        }
    }

}
