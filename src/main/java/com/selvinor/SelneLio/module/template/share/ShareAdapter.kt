/*
 * Binds share targets into item views, each showing a localized title, an icon and a touch-scale
 * effect. The gap is computed once per adapter from the screen width, so that five 73dp items
 * across the screen leave six equal gaps.
 */
package com.selvinor.SelneLio.module.template.share

import androidx.recyclerview.widget.RecyclerView
import app.login.state.BaseRecyclerAdapter
import app.view.common.AppResources
import h.d.a.v.touch.TouchScaleListener
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.common.R
import com.prilanor.android.module.common.databinding.DialogShareItemBinding
import app.util.AppUtils
import android.view.View

class ShareAdapter(component: ViewComponent) : BaseRecyclerAdapter<ShareBean, ShareAdapter.VH>(component) {


    /**
     * Screen width minus five 73dp items, split into six gaps. For example, if dpToPx(73) is 219
     * and the width is 1440, then (1440 - 1095) / 6 = 57.5, which truncates to 57.
     */
    val itemMargin = ((AppResources.getScreenWidth() - AppUtils.dpToPx(73) * 5f) / 6).toInt()
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.dialog_share_item
    }

    override fun createViewHolder(itemView: View, viewType: Int): VH {
        return VH(itemView, component)
    }


    override fun onBindItem(holder: VH?, item: ShareBean, position: Int) {
        if (holder != null) {
            holder.binding.apply {
                // iconName is a string resource id, resolved through the item view's context.
                tvTitle.text = holder.itemView.context.resources.getString(item.iconName)
                ivPic.setImageResource(item.iconRes)
                root.setOnTouchListener(TouchScaleListener.instance)
            }
            // Every item gets the left gap, and only the last also gets the right one, so edges
            // and spaces match. The cast requires RecyclerView.LayoutParams.
            holder.itemView.layoutParams = (holder.itemView.layoutParams as RecyclerView.LayoutParams).also {
                it.leftMargin = itemMargin
                it.rightMargin = if (position == itemCount-1) itemMargin else 0
            }
        }
    }

    inner class VH(itemView: View, component: ViewComponent) : LocalRvHolderBase<ShareBean>(itemView, component) {
        val binding = DialogShareItemBinding.bind(itemView)
    }

}
