/*
 * Shows an MTopic as a cover image only. The ImageLoader3 is built in onAttachedToRecyclerView
 * from the component and the RecyclerView, and each bind uses it to load the item's imageUrl. Rows
 * can therefore be bound only after the adapter is attached. ViewHolder_ViewBinding assigns the
 * one required cover view to the holder.
 */
package com.selvinor.SelneLio.module.userinfo.adapter.personal

import android.view.View
import android.widget.ImageView
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MTopic
import com.prilanor.android.glide.ImageLoader3
import com.prilanor.android.view.recycler.BaseListAdapter

class PersonalTemplateAdapter(val component: ViewComponent) :
    BaseListAdapter<MTopic,
        PersonalTemplateAdapter.ViewHolder>(component) {

    /**
     * This lateinit field stays unset until onAttachedToRecyclerView runs, and any bind before
     * that throws UninitializedPropertyAccessException.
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
        return R.layout.item_personal_template
    }

    override fun onItemUpdate(itemHolder: ViewHolder?, item: MTopic, position: Int) {
        super.onItemUpdate(itemHolder, item, position)
        itemHolder?.let {
            val request = imageLoader.load(
                it.ivCover,
                it.item.imageUrl,
                R.mipmap.icon_default_image_ver
            )
            // The request is set to centerCrop, then built, then submitted, in that order. It
            // loads imageUrl, while the liked-template adapter loads getCoverUrl().
            request.centerCrop()
            request.build()
            request.submit()
        }
    }

    inner class ViewHolder : LocalRvHolderBase<MTopic> {
        @BindView(R.id.ivCover)
        lateinit var ivCover: ImageView

        constructor(itemView: View, component: ViewComponent) : super(itemView, component)
    }

    class ViewHolder_ViewBinding : Unbinder {

        @UiThread
        constructor(target: ViewHolder, source: View) {
            val ivCover = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover'")
            target.ivCover = Utils.castView(ivCover, R.id.ivCover, "field 'ivCover'", ImageView::class.java)
        }

        override fun unbind() {
        }
    }
}
