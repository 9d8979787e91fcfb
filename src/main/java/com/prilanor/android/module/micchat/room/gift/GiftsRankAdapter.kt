/*
 * Binds gift-rank entries to list rows with a rank number, avatar, name and coin count. The number
 * shown is position + 4, because MicGiftsRankDialog fills the first three places in its header.
 * For example, the row at position 0 reads "4". Avatars load through a loader created once per
 * adapter, with a default drawable.
 */
package com.prilanor.android.module.micchat.room.gift

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.entity.GiftsRankBean
import com.prilanor.android.module.micchat.R
import com.prilanor.android.glide.ImageLoader2
import app.recycler.adapter.ItemHolder
import com.prilanor.android.view.recycler.BaseListAdapter

class GiftsRankAdapter(component: ViewComponent) : BaseListAdapter<GiftsRankBean.ResultsBean, GiftsRankAdapter.VH>(component) {

    private val imageLoader = ImageLoader2.with(component)

    override fun onBindLayout(viewType: Int): Int = R.layout.item_mic_gifts_rank_layout

    override fun onCreateHolder(itemView: View, type: Int): VH = VH(itemView, component)

    override fun onItemUpdate(holder: VH?, item: GiftsRankBean.ResultsBean, position: Int) {
        super.onItemUpdate(holder, item, position)
        // The base update runs first. Binding is then skipped when no holder is given.
        if (holder == null) return
        holder.rankNumView.text = (position + 4).toString()
        holder.rankNameView.text = item.name
        // The coin count is formatted through the mic_gifts_rank_coin string resource, with the
        // value passed as a string.
        holder.rankCountView.text = component.getAppString(R.string.mic_gifts_rank_coin, item.coin.toString())
        // The same default gift avatar is supplied for both drawable arguments, so a recycled row
        // never shows the previous user's picture.
        imageLoader.loadWithPlaceholder(holder.rankAvatarView, item.avatarUrl, R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def).submit()
    }

    inner class VH(itemView: View, component: ViewComponent) : LocalRvHolderBase<GiftsRankBean.ResultsBean>(itemView, component) {
        /*排行*/
        val rankNumView: TextView = itemView.findViewById(R.id.tv_rank_num)
        /*头像*/
        val rankAvatarView: ImageView = itemView.findViewById(R.id.iv_rank_avatar)
        /*昵称*/
        val rankNameView: TextView = itemView.findViewById(R.id.tv_rank_name)
        /*魅力值*/
        val rankCountView: TextView = itemView.findViewById(R.id.tv_rank_count)
    }
}
