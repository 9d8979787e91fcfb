/*
 * Binds a list of RecommendAlbumEntity items into item_top_tools rows, each showing only the
 * item's image, loaded through a Glide request factory tied to the component. BaseRecyclerAdapter
 * calls getLayoutRes for the row layout and createViewHolder to wrap the inflated view, then calls
 * onBindItem for each position. Each holder attaches the shared touch-scale listener once, when it
 * is created.
 */
package com.selvinor.SelneLio.module.mainframe.adapter

import android.view.View
import android.widget.ImageView
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import h.d.a.v.touch.TouchScaleListener
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.RecommendAlbumEntity

class HomeTopToolsAdapter(component: ViewComponent) : BaseRecyclerAdapter<RecommendAlbumEntity,
        HomeTopToolsAdapter.Holder>(component) {

    /**
     * Built on first bind, then reused for every row.
     */
    val glideLoader by lazy { GlideRequestFactory.from(component)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_top_tools
    }

    override fun createViewHolder(itemView: View, viewType: Int): Holder {
        return Holder(itemView, component)
    }

    override fun onBindItem(holder: Holder, item: RecommendAlbumEntity, position: Int) {
        // The thumbnail comes from the item the holder is bound to
        glideLoader.buildRequest(holder.ivThumb, item.imageUrl, 0, 0)
    }

    inner class Holder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<RecommendAlbumEntity>(itemView, component) {

        @BindView(R.id.ivThumb)
        lateinit var ivThumb: ImageView

        init {
            itemView.setOnTouchListener(TouchScaleListener.instance)
        }
    }
}
