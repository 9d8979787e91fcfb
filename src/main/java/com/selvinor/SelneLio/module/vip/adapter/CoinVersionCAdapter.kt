/*
 * Lays MCoinGood items out as cards in a three-column row, with name digits drawn in a larger
 * font. getItemType decides each position's view type, and onCreateHolder sizes and pads the view
 * for that type. As a result, the middle card of a three-item list is wider than the two cards
 * beside it. Cell sizes are computed once, at construction, from the screen width.
 */
package com.selvinor.SelneLio.module.vip.adapter

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.prilanor.android.view.core.container.SimpleShadow
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MCoinGood
import com.prilanor.android.view.recycler.BaseListAdapter
import com.selvinor.SelneLio.module.vip.helper.SpanStyle
import com.selvinor.SelneLio.module.vip.helper.commit
import com.selvinor.SelneLio.module.vip.helper.size
import com.selvinor.SelneLio.module.vip.helper.color
import com.prilanor.android.utils.ScreenUtils
import com.selvinor.SelneLio.module.vip.helper.appendNumberText
import com.prilanor.android.utils.ViewUtils

class CoinVersionCAdapter(component: ViewComponent) :
    BaseListAdapter<MCoinGood, CoinVersionCAdapter.Holder>(component) {
    inner class Holder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MCoinGood>(itemView, component) {
        @BindView(R.id.layout_coin_card)
        lateinit var layoutCoinCard: ConstraintLayout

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
        return R.layout.item_coin_dialog_c
    }

    private val screenWidth: Int by lazy {
        ScreenUtils.getScreenSize(
            context
        ).width
    }

    private val gap = ViewUtils.dp2px(18)

    /**
     * Evaluating this at construction forces the lazy screenWidth, so context must already be
     * usable here. With a 1080px screen at density 3, gap is 54, and (1080 - 45 - 54) / 3 gives
     * 327 for cellWidth, making cellHeight 381. The widths 327 + 381 + 327 add up to 1035, which
     * is the screen minus 15dp.
     */
    private val cellWidth = (screenWidth - ViewUtils.dp2px(15) - gap) / 3
    private val cellHeight = cellWidth + gap

    /**
     * 是否边界view 展示不同的样式
     */
    override fun getItemType(position: Int): KeyValuePair<Int, Int> {
        // Type 0 is used only for positions 0 and 2 when there are exactly three items. The middle
        // item, and every item in a list of any other size, gets type 1.
        val value = if (this.dataSize == 3 && position != 1) 0 else 1
        return KeyValuePair(value, 1)
    }

    override fun onCreateHolder(itemView: View, viewType: Int): Holder {
        val layoutParams = itemView.layoutParams

        // Type 1 cells are square at cellHeight by cellHeight. Type 0 cells are narrower by one
        // gap but share the same height.
        layoutParams.width =
            if (viewType == 0) cellWidth else cellHeight
        layoutParams.height = cellHeight

        itemView.layoutParams = layoutParams

        // The half-gap padding above and below shrinks the content of the two side cells
        // vertically, which keeps them within the taller row.
        if (viewType == 0) {
            itemView.setPadding(0, gap / 2, 0, gap / 2)
        }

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

            // digits in the name are drawn larger than the rest of the text
            val combine = SpanCombine(holder.tvName)
            val commonInit: SpanStyle.() -> Unit = { size = 15f }
            val numberInit: SpanStyle.() -> Unit = { size = 20f }
            combine.appendNumberText(coinGood.name, commonInit, numberInit)
            combine.commit()


            holder.tvPrice.text = "￥${coinGood.price}"
            // The label container is hidden when promoteTitle is empty, though its text is still
            // set to that empty value.
            holder.layoutLabel.visibility =
                if (coinGood.promoteTitle.isNotEmpty()) View.VISIBLE else View.GONE
            holder.tvLabel.text = coinGood.promoteTitle
        }

    }


}
