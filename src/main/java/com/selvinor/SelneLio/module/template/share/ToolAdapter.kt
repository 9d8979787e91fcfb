/*
 * Binds ToolBean items into dialog_share_item views, showing each item's string and icon with a
 * touch-scale effect. It spaces the items evenly across the screen width with margins computed
 * once per adapter.
 */
package com.selvinor.SelneLio.module.template.share

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.common.R
import com.prilanor.android.module.common.databinding.DialogShareItemBinding

import app.login.state.BaseRecyclerAdapter
import app.view.common.AppResources
import app.util.AppUtils
import h.d.a.v.touch.TouchScaleListener

class ToolAdapter(owner: ViewComponent) : BaseRecyclerAdapter<ToolBean, ToolAdapter.VH>(owner) {

    /**
     * This gap fits five 73dp items across the screen with six equal gaps. For example, if dp(73)
     * were 200px on a 1080px screen, the gap would be (1080 − 1000) / 6 = 13.33, truncated to 13.
     * The value goes negative when five items are wider than the screen.
     */
    val itemMargin = ((AppResources.getScreenWidth() - AppUtils.dp(73) * 5.0f) / 6).toInt()

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.dialog_share_item
    }

    override fun createViewHolder(view: View, viewType: Int): VH {
        return VH(view, component)
    }

    override fun onBindItem(holder: VH?, entity: ToolBean?, position: Int) {
        holder?.apply {
            // The entity is assumed non-null, and the !! throws on a null item. iconName is read
            // as a string resource id.
            binding.tvTitle.text = appContext.resources.getString(entity!!.iconName)
            binding.ivPic.setImageResource(entity!!.iconRes)
            binding.root.setOnTouchListener(TouchScaleListener.instance)
        }

        if (holder != null) {
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                leftMargin = itemMargin
                rightMargin = if (position != itemCount-1) 0 else itemMargin
                holder.itemView.layoutParams = this
            }
        }
    }

    inner class VH(itemView: View, owner: ViewComponent) :
        LocalRvHolderBase<ToolBean>(itemView, owner) {
        /**
         * The view binding is created once per holder and reused across binds.
         */
        val binding = DialogShareItemBinding.bind(this.itemView)
    }
}
