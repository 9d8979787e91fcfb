/*
 * Shows liked templates, each an MTopic with a like count and a cover. The ImageLoader3 is built
 * only in onAttachedToRecyclerView, from the component and the RecyclerView, so rows can be bound
 * only after the adapter is attached. onItemUpdate then writes the formatted count and submits the
 * cover load. ViewHolder_ViewBinding assigns the two required child views to the holder.
 */
package com.selvinor.SelneLio.module.userinfo.adapter.personal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MTopic
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.glide.ImageLoader3
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.utils.StringUtils

class PersonalLikeTemplateAdapter(val component: ViewComponent) :
    BaseListAdapter<MTopic,
        PersonalLikeTemplateAdapter.ViewHolder>(component) {

    /**
     * Reading this lateinit field before onAttachedToRecyclerView has run throws
     * UninitializedPropertyAccessException. Attaching to another RecyclerView replaces the loader
     * with one bound to that view.
     */
    lateinit var imageLoader: ImageLoader3

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = ImageLoader3(component, recyclerView)
    }

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view, component)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_personal_like_template
    }

    override fun onItemUpdate(itemHolder: ViewHolder, item: MTopic, position: Int) {
        super.onItemUpdate(itemHolder, item, position)
        // The holder is non-null here and used directly. The count and cover come from the
        // holder's item after the call to super, and the default vertical image is the only
        // placeholder given.
        itemHolder.tvLikeCount.text = ViewUtils.formatCount(itemHolder.item.likesCount)
        imageLoader.load(itemHolder.ivCover, itemHolder.item.getCoverUrl(), R.mipmap.icon_default_image_ver).submit()
    }

    inner class ViewHolder : LocalRvHolderBase<MTopic> {
        @BindView(R.id.ivCover)
        lateinit var ivCover: ImageView

        @BindView(R.id.tvLikeCount)
        lateinit var tvLikeCount: TextView

        constructor(itemView: View, component: ViewComponent) : super(itemView, component)
    }

    class ViewHolder_ViewBinding : Unbinder {

        @UiThread
        constructor(target: ViewHolder, source: View) {
            val ivCover = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover'")
            target.ivCover = Utils.castView(ivCover, R.id.ivCover, "field 'ivCover'", ImageView::class.java)
            val tvLikeCount = Utils.findRequiredView(source, R.id.tvLikeCount, "field 'tvLikeCount'")
            target.tvLikeCount =
                    Utils.castView(tvLikeCount, R.id.tvLikeCount, "field 'tvLikeCount'", TextView::class.java)
        }

        override fun unbind() {
        }

    }
}
