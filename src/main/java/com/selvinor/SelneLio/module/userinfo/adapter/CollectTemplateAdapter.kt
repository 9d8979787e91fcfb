/*
 * Lists a user's collected topics as cover cards with a price badge and a heat badge. The
 * ImageLoader3 is created once the adapter is attached to its RecyclerView. onItemUpdate then uses
 * it to load each cover with a default image and picks badge images from the topic's flags.
 */
package com.selvinor.SelneLio.module.userinfo.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.R2
import com.selvinor.SelneLio.model.MTopic
import com.prilanor.android.glide.ImageLoader3
import com.prilanor.android.view.recycler.BaseListAdapter

class CollectTemplateAdapter(val component: ViewComponent) : BaseListAdapter<MTopic, CollectTemplateAdapter.ViewHolder>(component) {

    /**
     * Assigned only in onAttachedToRecyclerView, so binding before the adapter is attached would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoader3

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = ImageLoader3(component, recyclerView)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_collect_template
    }

    override fun onCreateHolder(v: View, viewType: Int): ViewHolder {
        return ViewHolder(v, component)
    }

    override fun onItemUpdate(holder: ViewHolder?, entity: MTopic, i: Int) {
        super.onItemUpdate(holder, entity, i)
        holder?.apply {
            // The default image resource is passed along with the cover URL, and the request is
            // built and then submitted.
            val request = imageLoader.load(ivCover, item.imageUrl, R.mipmap.icon_default_image_ver)
            request.build()
            request.submit()
            // VIP wins over coin price: a topic with isVipFree true and coinPrice 5 shows the VIP
            // badge. A topic with coinPrice 0 and no VIP flag hides the badge.
            if (item.isVipTheme || item.isVipFree) {
                ivThemeType.visibility = View.VISIBLE
                ivThemeType.setImageResource(R.drawable.ic_collect_template_lable_vip)

            } else if (item.coinPrice > 0) {
                ivThemeType.visibility = View.VISIBLE
                ivThemeType.setImageResource(R.drawable.ic_collect_template_lable_coin)
            } else {
                ivThemeType.visibility = View.GONE
            }

            // Hottest wins over latest. GONE is set explicitly so that a recycled view does not
            // keep an earlier item's badge.
            if (item.isHottest) {
                ivTagHeat.visibility = View.VISIBLE
                ivTagHeat.setImageResource(R.drawable.ic_collect_template_lable_hot)
            } else if (item.isLatest) {
                ivTagHeat.visibility = View.VISIBLE
                ivTagHeat.setImageResource(R.drawable.ic_collect_template_lable_new)
            } else {
                ivTagHeat.visibility = View.GONE
            }
        }
    }

    inner class ViewHolder(v: View, component: ViewComponent) : LocalRvHolderBase<MTopic>(v, component) {
        @BindView(R2.id.ivCover)
        lateinit var ivCover: ImageView
        @BindView(R2.id.ivThemeType)
        lateinit var ivThemeType: ImageView
        @BindView(R2.id.ivTagHeat)
        lateinit var ivTagHeat: ImageView
    }
}
