/*
 * Displays a list of MAd banners, each row inflated from item_banner. The adapter passes its
 * orientation to every ViewHolder it creates. The holder sizes its row from that orientation once,
 * when it is built. On each bind it loads the banner image through a Glide request built from the
 * component, using the horizontal default image as both placeholder and error image.
 */
package com.selvinor.SelneLio.adapter

import android.view.View
import android.view.ViewGroup
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import app.recycler.adapter.ItemHolder
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.view.draglib.Orientation
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.ItemBannerBinding
import com.selvinor.SelneLio.model.MAd

class BannerAdapter(
    component: ViewComponent,
    val orientation: Orientation = Orientation.HORIZONTAL
) : BaseRecyclerAdapter<MAd, BannerAdapter.ViewHolder>(component) {

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_banner
    }

    override fun createViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view, component, orientation)
    }

    class ViewHolder(itemView: View, component: ViewComponent, orientation: Orientation) :
        LocalRvHolderBase<MAd>(itemView, component) {
        val itemBinding: ItemBannerBinding = ItemBannerBinding.bind(itemView)

        init {
            itemView.layoutParams.apply {
                // Horizontal lists wrap the row width and fill the height; vertical lists fill the
                // width and wrap the height. The existing layoutParams are edited in place, so the
                // inflated view must already carry params.
                width = if (orientation == Orientation.HORIZONTAL) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                height = if (orientation == Orientation.HORIZONTAL) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        override fun bindItem(item: MAd, position: Int) {
            // When the nested ad exists and its description is non-null, that description is used
            // as the image URL in place of imageUrl.
            val url = item.ad?.description ?: item.imageUrl
            GlideRequestFactory.from(component)
                .buildRequest(
                    itemBinding.ivCover,
                    url,
                    R.mipmap.icon_default_image_hor,
                    R.mipmap.icon_default_image_hor
                )
                .submit()
        }
    }
}
