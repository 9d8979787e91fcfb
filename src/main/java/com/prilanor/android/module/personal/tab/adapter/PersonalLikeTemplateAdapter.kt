/*
 * Shows MTopic items as tiles with a like count and a cover image. Each row uses one layout.
 * Binding writes the formatted like count and loads the cover through a VisibilityLoader, which is
 * created when the adapter attaches to a RecyclerView, so attachment must come before any bind.
 */
package com.prilanor.android.module.personal.tab.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.glide.target.VisibilityLoader
import app.recycler.adapter.ItemHolder
import app.login.state.BaseRecyclerAdapter
import app.util.formatCount
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ItemPersonalLikeTemplateBinding
import com.selvinor.SelneLio.model.MTopic

class PersonalLikeTemplateAdapter(component: ViewComponent) : BaseRecyclerAdapter<MTopic, PersonalLikeTemplateAdapter.ViewHolder>(component) {

    /**
     * Null until onAttachedToRecyclerView runs; the !! in onBindItem throws if a row binds before
     * that.
     */
    private var imageLoader: VisibilityLoader? = null

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_personal_like_template
    }

    override fun createViewHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView, component)
    }

    override fun onBindItem(itemHolder: ViewHolder, item: MTopic, position: Int) {
        // Binds from the item held by the view holder
        (itemHolder as ViewHolder?)?.run {
            binding.tvLikeCount.text = getItem().likesCount.formatCount()
            imageLoader!!.loadPlaceholder(binding.ivCover, getItem().coverUrl, R.mipmap.icon_default_image_ver).apply {
                disableTransition()
                cancel()
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = VisibilityLoader(component, recyclerView)
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MTopic>(itemView, component) {

        /**
         * The binding is made once per holder from the inflated row and reused on every rebind.
         */
        val binding = ItemPersonalLikeTemplateBinding.bind(itemView)

    }
}
