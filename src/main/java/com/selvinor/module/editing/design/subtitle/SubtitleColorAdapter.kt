/*
 * Shows a single-choice palette of subtitle colors: a transparent entry first, then every color in
 * the input_text_colors resource array. A click on an unchecked entry checks it and passes its
 * color int to the callback. The holder shows a border on the checked entry and paints each color
 * onto its image view's background.
 */
package com.selvinor.module.editing.design.subtitle

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import app.recycler.adapter.ItemHolder
import app.login.state.BaseRecyclerAdapter
import app.gesture.ClickThrottle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.view.common.CustomBorderView
import com.prilanor.android.view.recycler.CheckMode
import com.selvinor.module.editing.R

class SubtitleColorAdapter(
    component: ViewComponent,
    private val callback: ValueCallback<Int>
) : BaseRecyclerAdapter<ColorDrawable, SubtitleColorAdapter.VH>(
    component
) {

    override fun getLayoutRes(itemType: Int): Int {
        return R.layout.media_item_subtitle_anim_color
    }

    override fun createViewHolder(itemView: View, itemType: Int): VH {
        return VH(itemView, component)
    }

    /**
     * A click on the entry that is already checked does nothing, and throttled clicks are dropped,
     * so the callback fires only when the selection changes.
     */
    override fun onItemClick(vh: VH, item: ColorDrawable, position: Int) {
        if (ClickThrottle.checkGlobalInterval() && !isPositionChecked(position)) {
            changeCheck(position, true, false)
            callback.onComplete(item.color)
        }
    }

    /**
     * The superclass result is ignored, so every entry, including the transparent one, can be
     * checked.
     */
    override fun allowCheck(
        item: ColorDrawable,
        position: Int,
        intent: Boolean
    ): Boolean {
        super.allowCheck(item, position, intent)
        return true
    }

    inner class VH(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<ColorDrawable>(itemView, component) {

        private val colorView: ImageView = itemView.findViewById(R.id.ivColor)

        private val borderView: CustomBorderView = itemView.findViewById(R.id.borderView)

        override fun bindItem(item: ColorDrawable, position: Int) {

            // This is evaluated again on every bind because holders are recycled across positions.
            borderView.visibility = if (isPositionChecked(position)) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // 首个透明色
            if (item.color == Color.TRANSPARENT) {
                colorView.setImageResource(R.drawable.media_ic_edit_v2_color_null)
            } else {
                // The image is cleared because a recycled holder may still show the
                // transparent-color icon.
                colorView.setImageDrawable(null)
            }

            // 设置颜色
            if (colorView.background is GradientDrawable) {
                (colorView.background as GradientDrawable).setColor(item.color)
            }
        }
    }

    /**
     * Single mode with a limit of 1 keeps at most one color checked. Position 0 is always
     * transparent, so array index i appears at position i + 1.
     */
    init {
        setCheckModeWithLimit(CheckMode.Single, 1)

        val colors = context.resources.getIntArray(R.array.input_text_colors)

        val list = ArrayList<ColorDrawable>()
        list.add(ColorDrawable(Color.TRANSPARENT))
        colors.forEach { list.add(ColorDrawable(it)) }
        replaceAll(list)
    }
}
