/*
 * Binds the share options built by CommunityShareDialog into item_circle_share rows, each showing
 * an icon and a title. The holder's generated view binding is created once per view holder and
 * reused on every bind.
 */
package com.prilanor.android.module.community

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import app.login.state.BaseRecyclerAdapter
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.common.R
import com.prilanor.android.module.common.databinding.ItemCircleShareBinding
import h.d.a.v.touch.TouchScaleListener

class CommunityShareAdapter(component: ViewComponent) :
    BaseRecyclerAdapter<CommunityShareDialog.CircleShareEntity, CommunityShareAdapter.VH>(component) {

    override fun getLayoutRes(viewType: Int) = R.layout.item_circle_share

    override fun createViewHolder(itemView: View, viewType: Int) = VH(itemView, component)

    /**
     * Reads icon, name and enable from holder.item2, not from the item parameter. Enabled rows get
     * the shared TouchScaleListener instance for press feedback. Disabled rows are drawn at half
     * opacity and get no touch listener.
     */
    override fun onBindItem(holder: VH, item: CommunityShareDialog.CircleShareEntity, posi: Int) {
        holder.binding.ivSharePic.setImageResource(holder.item2.icon)
        holder.binding.tvShareTitle.setText(holder.item2.name)
        if (holder.item2.enable) {
            holder.binding.root.setOnTouchListener(TouchScaleListener.instance)
        } else {
            holder.binding.root.alpha = 0.5f
        }
    }

    inner class VH(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<CommunityShareDialog.CircleShareEntity>(itemView, component) {
        val binding: ItemCircleShareBinding = ItemCircleShareBinding.bind(itemView)
    }
}
