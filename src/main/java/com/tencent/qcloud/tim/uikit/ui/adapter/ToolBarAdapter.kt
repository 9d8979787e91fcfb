/*
 * Backs a row of chat tool-bar buttons, each drawn from a `ToolBarItem`'s icon, name, text colour,
 * stroke colour and notice flag. `onItemUpdate` runs the base update and then `updateViews`, which
 * sets every view on each bind. That includes a fresh rounded, pressable background. Taps on a
 * button go to the optional `toolBarClickListener` with the item and its position. Notice items
 * also show a badge and darker fills.
 */
package com.tencent.qcloud.tim.uikit.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.noober.background.drawable.DrawableCreator
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.R2
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem
import app.util.dpToPx
import app.util.setDrawables
import com.prilanor.android.view.recycler.BaseListAdapter

class ToolBarAdapter(component: ViewComponent) :
    BaseListAdapter<ToolBarItem, ToolBarAdapter.ViewHolder>(component) {

    /**
     * Set by the owner of the adapter; while it is null, taps do nothing.
     */
    var toolBarClickListener: ((ToolBarItem, Int) -> Unit)? = null

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_chat_tool_bar
    }

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view, host as ViewComponent)
    }

    override fun onItemUpdate(holder: ViewHolder?, item: ToolBarItem?, position: Int) {
        super.onItemUpdate(holder, item, position)
        holder?.updateViews()
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<ToolBarItem>(itemView, component) {

        @BindView(R2.id.tvNotice)
        lateinit var tvNotice: TextView

        @BindView(R2.id.viewBadge)
        lateinit var viewBadge: View

        private fun createDrawable(): Drawable {
            // A notice's coloured words read on a dark fill (not on the pale grey of the plain items).
            val pressedColor = if (getItem().isNotice) 0xFF_33_33_33.toInt() else 0xFF_E1_E2_E4.toInt()
            val normalColor = if (getItem().isNotice) 0xFF_22_22_22.toInt() else 0xFF_F4_F5_F6.toInt()
            // Builds a new drawable on every bind, so a reused holder takes the colours of its
            // current item. The stroke is 0.5dp and the corners are 17dp, converted to pixels by
            // `dpToPx`.
            return DrawableCreator.Builder()
                .setPressedSolidColor(pressedColor, normalColor)
                .setStrokeColor(getItem().strokeColor)
                .setStrokeWidth(dpToPx(0.5f).toFloat())
                .setCornersRadius(dpToPx(17f).toFloat())
                .build()
        }

        @OnClick(R2.id.tvNotice)
        fun onToolBarClick() {
            // Reads the property once into a local, so the null check and the call use the same
            // listener.
            val toolBarClickListener = toolBarClickListener ?: return
            val item = getItem()
            toolBarClickListener.invoke(item, itemPosition)
        }

        /**
         * Every view is set on each bind. Rows other than the last get a right padding of 0, so a
         * recycled holder drops the 12dp it had as a last row. For example, with 5 items only
         * position 4 gets the padding.
         */
        fun updateViews() {
            val item = getItem()
            // extra end padding only on the last item
            itemView.setPadding(
                itemView.paddingLeft,
                itemView.paddingTop,
                if (itemPosition == dataSize - 1) dpToPx(12f) else 0,
                itemView.paddingBottom
            )
            tvNotice.setDrawables(item.iconRes)
            tvNotice.text = item.name
            tvNotice.setTextColor(item.textColor)
            // The badge shows only for notice items and is hidden again on other binds.
            viewBadge.visibility = if (item.isNotice) View.VISIBLE else View.GONE
            tvNotice.background = createDrawable()
        }
    }
}
