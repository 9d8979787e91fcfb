/*
 * Binds gift ranking rows for the live-closed screen. Each row's holder finds its four views once,
 * and onItemUpdate fills them from a GiftsRankBean.ResultsBean, coloring the rank number by list
 * position.
 */
package com.prilanor.android.module.live.close

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.entity.GiftsRankBean
import com.prilanor.android.module.micchat.R
import app.recycler.adapter.ItemHolder
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter

class LiveClosedGiftsAdapter(component: ViewComponent) : BaseListAdapter<GiftsRankBean.ResultsBean, LiveClosedGiftsAdapter.LiveClosedHolder>(component) {

    /**
     * One loader, tied to the component, serves every row.
     */
    private val imageLoader: ImageLoader2 = ImageLoader2.with(component)

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_live_closed_gifts
    }

    override fun onCreateHolder(itemView: View, viewType: Int): LiveClosedHolder {
        return LiveClosedHolder(itemView!!, component)
    }

    /**
     * Rank follows list position, not any field of the data: positions 0, 1 and 2 get their own
     * colors and every later row is gray. The shown number is position plus one, so position 0
     * reads 1.
     */
    override fun onItemUpdate(item: LiveClosedHolder?, data: GiftsRankBean.ResultsBean, position: Int) {
        super.onItemUpdate(item, data, position)
        // A null holder skips binding after the base update has run.
        item ?: return
        when (position) {
            0 -> item.tvRankNum.setTextColor(component.getAppColor(R.color.yellow_fec34d))
            1 -> item.tvRankNum.setTextColor(component.getAppColor(R.color.blue_63b4fe))
            2 -> item.tvRankNum.setTextColor(component.getAppColor(R.color.yellow_fac085))
            else -> item.tvRankNum.setTextColor(component.getAppColor(R.color.gray_9999))
        }
        item.tvRankNum.text = (position + 1).toString()
        item.tvRankName.text = data.name
        // The coin value is turned into text and placed into the live_gifts_unit string resource.
        item.tvRankCount.text = component.getAppString(R.string.live_gifts_unit,data.coin.toString())
        imageLoader.load(item.ivRankAvatar,data.avatarUrl,R.drawable.ic_mic_avatar_gifts_def,R.drawable.ic_mic_avatar_gifts_def).circleCrop()
    }


    /**
     * Inner, so each holder belongs to an adapter instance.
     */
    inner class LiveClosedHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<GiftsRankBean.ResultsBean>(itemView, component) {

        val tvRankNum: TextView = itemView.findViewById(R.id.tv_rank_num)
        val ivRankAvatar: ImageView = itemView.findViewById(R.id.iv_rank_avatar)
        val tvRankName: TextView = itemView.findViewById(R.id.tv_rank_name)
        val tvRankCount: TextView = itemView.findViewById(R.id.tv_rank_count)
    }


}
