/*
 * Shows collected videos as cover images with a like count, both read from the holder's
 * MSquareVideo item. Unlike the group chat adapter, the image loader here is created when the
 * adapter is built, not on first bind.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareVideo
import com.prilanor.android.utils.ViewUtils
import app.recycler.adapter.ItemHolder
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter

class VideoCollectAdapter(val component: ViewComponent) : BaseListAdapter<MSquareVideo, VideoCollectAdapter.ViewHolder>(component) {

    private val imageLoader = ImageLoader2.with(component)

    override fun onBindLayout(viewType: Int): Int  = R.layout.item_video_collect

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder = ViewHolder(view, component)

    override fun onItemUpdate(holder: ViewHolder, data: MSquareVideo, position: Int) {
        super.onItemUpdate(holder, data, position)
        // Reads from holder.item rather than the data argument, so the holder's item must already
        // be set by the base class call above.
        holder.tvLikeCount.text = ViewUtils.formatCount(holder.item.likesCount)
        // Passes the same default image for both drawable arguments, so the cover shows that image
        // both while loading and in the other case the loader uses it for.
        imageLoader.loadWithPlaceholder(
            holder.ivCover,
            holder.item.imageUrl,
            R.mipmap.icon_default_image_ver,
            R.mipmap.icon_default_image_ver
        ).apply {
            centerCrop()
            submit()
        }
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MSquareVideo>(itemView,component) {

        @BindView(R.id.ivCover)
        lateinit var ivCover: ImageView

        @BindView(R.id.tvLikeCount)
        lateinit var tvLikeCount: TextView
    }
}
