/*
 * Binds MVipGood entries into equal-width cards, each showing an optional tag, a name, an optional
 * styled description and a styled price. onCreateHolder fixes each new card's width from
 * itemWidth, then onItemUpdate fills the Holder's bound views. Both styled texts follow the same
 * order: build a SpanCombine on the TextView, pass two SpanStyle initializers to styleNumbers,
 * then commit.
 */
package com.selvinor.SelneLio.module.vip.adapter

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.prilanor.android.view.core.container.SimpleShadow
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MVipGood
import app.util.dpToPx
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.view.recycler.BaseListAdapter
import com.selvinor.SelneLio.module.vip.helper.SpanStyle
import com.selvinor.SelneLio.module.vip.helper.commit
import com.selvinor.SelneLio.module.vip.helper.size
import com.selvinor.SelneLio.module.vip.helper.color
import com.selvinor.SelneLio.module.vip.helper.styleNumbers

class VipVersionBAdapter(component: ViewComponent) : BaseListAdapter<MVipGood, VipVersionBAdapter.Holder>(component) {
    companion object {
        const val BASE_TYPE = 0
    }

    override fun onBindLayout(viewType: Int) = R.layout.item_vip_dialog_b

    /**
     * The width is set once, when the holder is created, so every card shares it. The inflated
     * view must already have layout params, and setting them back makes the view request a new
     * layout. Example: a 1080 px screen at 3 px per dp gives (1080 - 60) / 2 = 510 px.
     */
    override fun onCreateHolder(view: View, viewType: Int): Holder {
        val layoutParams = view.layoutParams
        layoutParams.width = itemWidth
        view.layoutParams = layoutParams
        return Holder(view, component)
    }

    // 两列平分屏幕宽度（减去 20dp）
    private val itemWidth: Int by lazy {
        (ScreenUtils.getScreenSize(context).width - 20.dpToPx()) / 2
    }

    override fun onItemUpdate(viewHolder: Holder?, data: MVipGood?, position: Int) {
        super.onItemUpdate(viewHolder, data, position)
        // Without a holder there are no views to fill, so binding ends after the base call.
        if (viewHolder == null) return
        with(viewHolder){
            //标签
            when {
                item.promoteTitle.isNotEmpty() -> {
                    layoutTag.visibility = View.VISIBLE
                    tvTag.text=item.promoteTitle
                }
                else -> {
                    layoutTag.visibility = View.GONE
                }
            }
            tvVipName.text=item.name

            if (item.brief.isNotEmpty()){
                tvVipDesc.visibility = View.VISIBLE
                val costText=item.brief
                // Each initializer sets a text size and an ARGB colour; toInt turns the Long
                // literal into the Int colour value. styleNumbers receives both and chooses which
                // runs of the text each one styles.
                val commonInit: (SpanStyle) -> Unit = {
                    it.size = 14f
                    it.color = 0xFF68696A.toInt()
                }
                val numberInit: (SpanStyle) -> Unit = {
                    it.size = 16f
                    it.color = 0xFFF0BC5A.toInt()
                }
                val combine = SpanCombine(tvVipDesc)
                combine.styleNumbers(costText, commonInit, numberInit)
                combine.commit()
            }else{
                tvVipDesc.visibility = View.GONE
            }

            // The price has no emptiness check, unlike the brief, so tvVipPrice is restyled on
            // every bind.
            val text=item.priceAlertFormated
            val priceUnitInit: (SpanStyle) -> Unit = {
                it.size = 12f
                it.color = 0xFF843D0E.toInt()
            }
            val priceInit: (SpanStyle) -> Unit = {
                it.size = 18f
                it.color = 0xFF843D0E.toInt()
            }
            val combine = SpanCombine(tvVipPrice)
            combine.styleNumbers(text, priceUnitInit, priceInit)
            combine.commit()

        }
    }

    /**
     * ButterKnife must fill these lateinit fields before onItemUpdate reads them; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    inner class Holder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MVipGood>(itemView, component) {
        @BindView(R.id.tvTag)
        lateinit var tvTag: TextView
        @BindView(R.id.layoutTag)
        lateinit var layoutTag: SimpleShadow
        @BindView(R.id.tvVipName)
        lateinit var tvVipName: TextView
        @BindView(R.id.tvVipDesc)
        lateinit var tvVipDesc: TextView
        @BindView(R.id.tvVipPrice)
        lateinit var tvVipPrice: TextView
    }
}
