/*
 * Renders VIP goods as selectable cards where at most one item is meant to carry the picked flag.
 * The list size picks both the card layout and the card width: two or fewer items get the zoom-in
 * layout at half the screen width, otherwise the common layout at a third. A click moves the
 * isPick flag and refreshes the old and new rows. Binding also copies an item's own isPick back
 * into pickedPosition. A PriceField payload redraws only price and description, and every other
 * bind redraws the whole card.
 */
package com.selvinor.SelneLio.module.vip.adapter

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.prilanor.android.module.widget.spannable.style.FontStyle
import com.prilanor.android.module.widget.spannable.style.TextLineStyle
import com.prilanor.android.view.recycler.Payload
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.module.vip.VipGoodsPayload
import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper
import app.handler.SystemInfo
import app.login.state.BaseRecyclerAdapter
import app.recycler.adapter.ItemHolder
import app.spannable.SpannableBuilder
import app.util.AppUtils

class VipRechargeAdapter(component: ViewComponent) : BaseRecyclerAdapter<MVipGood, VipRechargeAdapter.Holder>(component) {
    private val screenWidth by lazy {
        SystemInfo.getScreenSize(component.appContext).width
    }
    private val itemWidth by lazy {
        // Lazy, so this is computed once from the list size at first use and does not follow later
        // size changes. Example: on a 1080px screen where dp(50) is 100px, two items give (1080 -
        // 100) / 2 = 490px.
        if (listSize() <= 2) (screenWidth - AppUtils.dp(50)) / 2
        else (screenWidth - AppUtils.dp(48)) / 3
    }
    override fun getLayoutRes(viewType: Int): Int {
        // Uses the same two-item threshold as itemWidth, but this is re-evaluated on every call
        // while the width stays fixed.
        return if (listSize() <= 2) R.layout.item_vip_recharge_zoom_in
        else R.layout.item_vip_recharge_common
    }

    override fun createViewHolder(itemView: View, viewType: Int): Holder {
        // Overrides the inflated width, then reassigns the same params object so the view requests
        // a new layout.
        itemView.layoutParams.apply {
            width = itemWidth
        }.let {
            itemView.layoutParams = it
        }
        return Holder(itemView, component)
    }
    /**
     * -1 means nothing is picked yet; holders also write this in updateContent.
     */
    @JvmField var pickedPosition = -1

    // Moves the selection to the given position
    override fun onItemClick(holder: Holder, data: MVipGood?, position: Int) {
        // Positions outside the list are ignored.
        if (position in 0 until listSize()) {
            // Clicking the already picked row clears and re-sets its flag and notifies that row
            // twice.
            if (pickedPosition != -1) {
                getItem(pickedPosition).isPick = false
                notifyItemChanged(pickedPosition)
            }
            pickedPosition = position
            getItem(position).isPick = true
            notifyItemChanged(position)
        }
    }

    override fun diffPayload(oldItem: MVipGood?, newItem: MVipGood?): Payload<MVipGood> {
        // Returns a new empty Payload for every pair without comparing the items.
        return Payload<MVipGood>()
    }
    inner class Holder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MVipGood>(itemView, component) {
        @BindView(R.id.tv_name)
        lateinit var tvName: TextView

        @BindView(R.id.tv_brief)
        lateinit var tvBrief: TextView

        @BindView(R.id.tv_price)
        lateinit var tvPrice: TextView

        @BindView(R.id.tv_label)
        lateinit var tvLabel: TextView

        @BindView(R.id.layout_content)
        lateinit var layoutContent: ConstraintLayout


        override fun bindItem(data: MVipGood?, position: Int) {
            updateContent()
        }

        override fun bindItemWithPayload(data: MVipGood?, position: Int, payload: Payload<MVipGood>?) {
            // The price path leaves the name, label and card selection states as they were and
            // only refreshes the price selection.
            if (payload is VipGoodsPayload.PriceField) {
                setPrice()
                data?.let {
                    setDesc(
                        AppUtils.getDescText(
                            it,
                            component
                        )
                    )
                }
            } else {
                updateContent()
            }
        }

        private fun setDesc(text: String) {
            // Only the origin-price description type gets a strikethrough, with the text wrapped
            // in the pay_original_price string.
            if (item.descField == MVipGood.DESC_TYPE_ORIGIN_PRICE) {
                val context = tvBrief.context
                val builder = SpannableStringBuilder()
                val appendSequence = ArrayList<SpannableBuilder>()
                val originPriceInit: SpannableBuilder.() -> Unit = {
                    lineStyle = TextLineStyle.STRIKETHRU
                }
                val span = SpannableBuilder(context)
                span.text = appContext.getString(
                    R.string.pay_original_price,
                    text
                )
                span.originPriceInit()
                span.build()
                builder.append(span)
                appendSequence.add(span)
                // Clickable spans only react to taps with link movement enabled
                if (appendSequence.any { it.onClick != null }) {
                    AppUtils.enableLinkMovement(tvBrief)
                }
                appendSequence.clear()
                tvBrief.text = builder
                builder.clear()
            } else {
                tvBrief.text = text
            }
        }

        private fun setPrice() {
            val price = AppUtils.getVipGoodPrice(item, component)
            // The two-item layout allows a larger maximum size because its cards are wider.
            val maxSize = if (listSize() <= 2) 30f else 24f
            // fitSize is the size that fits the price into the card width minus 30.
            val fitSize = VipAndCoinHelper.fitTextSize(price, itemWidth - 30f, maxSize, Typeface.DEFAULT_BOLD)
            SpanCombine(tvPrice).apply {
                AppUtils.spanNumbers(this, price, {
                    // The first part shrinks by the same amount the second part lost. Example:
                    // maxSize 24 and fitSize 20 give 12 here and 20 below, and a price that fits
                    // gives 16 and 24.
                    textSize = if (fitSize < maxSize) 16f - (maxSize - fitSize) else 16f
                }, {
                    textSize = if (fitSize < maxSize) fitSize else maxSize
                    fontStyle = FontStyle.BOLD
                })
            }.flush()
            tvPrice.isSelected = item.isPick
        }

        private fun updateContent() {
            val item = item
            // An item bound with isPick already set takes over pickedPosition, but the previously
            // picked item keeps its flag.
            if (item.isPick && itemPosition != pickedPosition) {
                pickedPosition = itemPosition
            }
            tvName.text = item.name
            tvName.isSelected = item.isPick
            setPrice()
            setDesc(
                AppUtils.getDescText(
                    item,
                    component
                )
            )
            layoutContent.isSelected = item.isPick
            // The promotion label is hidden when promoteTitle is empty.
            tvLabel.isVisible = item.promoteTitle.isNotEmpty()
            tvLabel.text = item.promoteTitle
        }

    }
}
