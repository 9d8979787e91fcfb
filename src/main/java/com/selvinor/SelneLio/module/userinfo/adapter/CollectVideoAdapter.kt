/*
 * Lists collected square videos as cover cells that show a formatted like count. Its ImageLoader3
 * is created when the adapter attaches to a RecyclerView and is then used for every cover load in
 * onItemUpdate.
 */
package com.selvinor.SelneLio.module.userinfo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.R2
import com.selvinor.SelneLio.model.MSquareVideo
import com.prilanor.android.glide.ImageLoader3
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.utils.ViewUtils

class CollectVideoAdapter(val component: ViewComponent) : BaseListAdapter<MSquareVideo, CollectVideoAdapter.ViewHolder>(component) {

    /**
     * Only assigned in onAttachedToRecyclerView. RecyclerView calls that from setAdapter, before
     * any bind, so onItemUpdate can use it.
     */
    lateinit var imageLoader: ImageLoader3

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = ImageLoader3(component, recyclerView)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_collect_video
    }

    override fun onCreateHolder(v: View, viewType: Int): ViewHolder {
        return ViewHolder(v, component)
    }

    override fun onItemUpdate(holder: ViewHolder?, entity: MSquareVideo, i: Int) {
        super.onItemUpdate(holder, entity, i)
        holder?.apply {
            // ViewUtils.formatCount turns the raw likesCount into display text. The cover load
            // passes the default image resource and is submitted directly.
            tvLikesCount.text = ViewUtils.formatCount(item.likesCount)
            imageLoader.load(ivCover, item.imageUrl, R.mipmap.icon_default_image_ver).submit()
        }
    }

    inner class ViewHolder(v: View, component: ViewComponent) : LocalRvHolderBase<MSquareVideo>(v, component) {
        @BindView(R2.id.ivCover)
        lateinit var ivCover: ImageView
        @BindView(R2.id.tvLikesCount)
        lateinit var tvLikesCount: TextView
    }
}
