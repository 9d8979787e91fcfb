/*
 * Lays out VIP purchase options as fixed-width cards, two per row when the list has at most two
 * goods and three otherwise, and renders each card's name, price and optional description into a
 * single styled text view. The adapter keeps `pickedPosition`, the index of the card marked
 * `isPick`. Binding records the picked card into it, and clicks read and rewrite it, so only one
 * card shows as selected. A `PriceField` payload re-renders only the text, while other binds also
 * refresh the selection state and the promotion label.
 */
package com.selvinor.SelneLio.module.userinfo.adapter

import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.prilanor.android.module.widget.spannable.style.FontStyle
import com.prilanor.android.module.widget.spannable.style.TextLineStyle
import com.prilanor.android.view.core.container.SuperFrameLayout
import com.prilanor.android.view.recycler.Payload
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.module.vip.VipGoodsPayload
import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper
import app.util.AppUtils
import app.handler.SystemInfo
import app.spannable.SpannableBuilder
import app.login.state.BaseRecyclerAdapter

class VipGoodsAdapter(component: ViewComponent) : BaseRecyclerAdapter<MVipGood, VipGoodsAdapter.Holder>(component) {
    private val screenWidth by lazy{ SystemInfo.getScreenSize(component.getAppContext()).width}
    /**
     * Evaluated once, on first access, with the list size at that moment. For example, a 1080 px
     * screen where 48 dp is 144 px gives (1080 - 144) / 3 = 312 px per card.
     */
    private val itemWidth by lazy {
        if (listSize() <= 2) (screenWidth - AppUtils.dpToPx(50)) / 2
        else (screenWidth - AppUtils.dpToPx(48)) / 3
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_vip_goods
    }

    /**
     * Every card's root view gets the shared `itemWidth` here, so all cards in the row are equally
     * wide.
     */
    override fun createViewHolder(convertView: View, viewType: Int): Holder {
        val lp = convertView.layoutParams
        lp.width = itemWidth
        convertView.layoutParams = lp
        return Holder(convertView, component)
    }

    inner class Holder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MVipGood>(itemView, component) {
        @BindView(R.id.sfl_brief)
        lateinit var sflBrief: SuperFrameLayout
        @BindView(R.id.tv_brief)
        lateinit var tvBrief: TextView
        @BindView(R.id.tv_label)
        lateinit var tvLabel: TextView

        /**
         * A price-only payload skips the selection and label updates and just rebuilds the brief
         * text.
         */
        override fun bindItemWithPayload(item: MVipGood, position: Int, payload: Payload<MVipGood>) {
            if (payload is VipGoodsPayload.PriceField) {
                refreshPrice()
            } else {
                updateViews()
            }
        }

        override fun bindItem(item: MVipGood, position: Int) {
            updateViews()
        }

        private fun updateViews() {
            val item = item
            // Cards in the two-per-row layout are square, while the narrower three-per-row cards
            // use a 0.84 ratio.
            sflBrief.aspectRatio = if (listSize() <= 2) 1f else 0.84f
            tvBrief.isSelected = item.isPick

            // Keeps `pickedPosition` in line with data that arrives already marked as picked, so
            // the next click can clear that card.
            if (item.isPick && itemPosition != pickedPosition) {
                pickedPosition = itemPosition
            }

            // The label is shown only when there is a promotion title, so an empty title leaves no
            // blank gap.
            tvLabel.visibility = if (item.promoteTitle.isNotEmpty()) View.VISIBLE else View.GONE
            tvLabel.text = item.promoteTitle
            refreshPrice()
        }

        private fun refreshPrice() {
            // Uses the larger text sizes when there are only two wider cards.
            if (listSize() <= 2) {
                setBrief(18f, 30f, 16f, 15f, -9879792, -1261975)
            } else {
                setBrief(13f, 24f, 16f, 13f, -9879792, -1261975)
            }
        }

        /**
         * Builds the whole card text as one span sequence: an ellipsized bold name line, then the
         * price, then an optional description line, applied to `tvBrief` by `flush()`.
         */
        private fun setBrief(titleSize: Float, priceSize: Float, priceUnitSize: Float, descSize: Float, priceUnitColor: Int, descNumColor: Int) {
            val item = item
            val combine = SpanCombine(tvBrief)
            val textPaint= TextPaint()
            // The truncation below must measure with the same size the title is drawn at, so the
            // dp size is converted to pixels.
            textPaint.textSize=AppUtils.dpToPx(titleSize).toFloat()
            val name = TextUtils.ellipsize(item.name, textPaint, itemWidth - 50f, TextUtils.TruncateAt.END).toString() + "\n"

            combine.appendClickable(name, fun SpannableBuilder.(){
                textSize = titleSize
                foregroundColorRes = R.color.black_3333
                fontStyle = FontStyle.BOLD
                bottomPadding=6.0f
            })

            val originPrice = item.priceVipCenterFormated
            // Falls back to the formatted VIP-centre price when no local price string is present.
            val localPrice = if (item.localPrice.isNotEmpty()) { item.localPrice }
            else originPrice

            // Shrinks the price text so that it fits into the item width
            val actualPriceSize = VipAndCoinHelper.fitTextSize(localPrice, itemWidth - 20f, priceSize, Typeface.DEFAULT_BOLD)

            AppUtils.spanNumbers(combine, localPrice, fun SpannableBuilder.() {
                // The unit shrinks by the same amount as the digits. For example, with a price
                // size of 30 fitted down to 26, the unit goes from 16 to 16 - (30 - 26) = 12.
                this.textSize = if (actualPriceSize < priceSize) (priceUnitSize - (priceSize - actualPriceSize)) else priceUnitSize
                foregroundColor=priceUnitColor
            }, fun SpannableBuilder.() {
                this.textSize = if (actualPriceSize < priceSize) actualPriceSize else priceSize
                this.fontStyle = FontStyle.BOLD
                foregroundColor = (-9879792).toInt()
            })

            // The description line is skipped entirely for goods whose `descField` says it is not
            // displayed.
            if (MVipGood.DESC_TYPE_NOT_DISPLAY != item.descField) {
                combine.appendClickable("\n") {
                    it.textSize = priceSize
                    it.bottomPadding = 8.0f
                }
                val descText: String = AppUtils.getDescText(item, component)
                // An original-price description is drawn struck through. Any other description has
                // its numbers in `descNumColor` and the rest in gray.
                if (MVipGood.DESC_TYPE_ORIGIN_PRICE == item.descField) {
                    combine.appendClickable(descText,fun SpannableBuilder .(){
                        this.lineStyle = TextLineStyle.STRIKETHRU
                        this.foregroundColor=descNumColor
                        this.textSize = descSize
                    })
                } else {
                    AppUtils.spanNumbers(combine, descText, fun SpannableBuilder .(){
                        foregroundColorRes = R.color.gray_a3a3
                        this.textSize = descSize
                    }, fun SpannableBuilder.(){
                        foregroundColor=descNumColor
                        this.textSize = descSize
                    })
                }
            }
            combine.flush()
        }
    }

    /**
     * The value -1 means no card is picked yet.
     */
    @JvmField var pickedPosition: Int = -1

    // Moves the pick mark from the previously picked item to the one at the given position
    override fun onItemClick(holder: Holder, item: MVipGood, position: Int) {
        // Positions outside the current list are ignored. Otherwise the old card is unmarked and
        // redrawn before the new one is marked, so both rows rebind with their new `isPick` state.
        if (position in 0 until listSize()) {
            if (pickedPosition != -1) {
                getItem(pickedPosition).isPick = false
                notifyItemChanged(pickedPosition)
            }
            pickedPosition = position
            getItem(position).isPick = true
            notifyItemChanged(position)
        }
    }

    override fun diffPayload(oldItem: MVipGood, newItem: MVipGood): Payload<MVipGood>? {
        return Payload<MVipGood>()
    }
}
