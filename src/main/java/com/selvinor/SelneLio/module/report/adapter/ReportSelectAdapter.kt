/*
 * Shows picked media files as cover thumbnails. The item whose id is APPEND_ITEM_ID is drawn as an
 * add tile with no remove icon, and every other item shows its URI image with a remove icon. Each
 * holder builds its own click listeners when it is created. The onAppendClick and onRemoveItem
 * lambdas stay null until a caller sets them.
 */
package com.selvinor.SelneLio.module.report.adapter

import android.view.View
import android.widget.ImageView
import app.report.adapter.RemoveImageClickListener
import app.report.adapter.ReportAppendClickListener
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.common.R

class ReportSelectAdapter(component: ViewComponent) :
    BaseRecyclerAdapter<MediaFile, ReportSelectAdapter.ViewHolder>(component) {
    var onAppendClick: (() -> Unit)? = null
    var onRemoveItem: ((item: MediaFile, position: Int) -> Unit)? = null
    private val imageLoader: GlideRequestFactory = GlideRequestFactory.from(component)

    override fun getLayoutRes(position: Int) = R.layout.item_report_select

    override fun createViewHolder(itemView: View, type: Int) = ViewHolder(itemView, component)

    override fun onBindItem(holder: ViewHolder?, item: MediaFile?, position: Int) {
        holder ?: return
        // This checks holder.item, not the item argument; the append tile loads an empty URI with
        // ic_report_append as both placeholder and error image.
        if (holder.item.id == "APPEND_ITEM_ID") {
            holder.ivRemove.visibility = View.GONE
            imageLoader
                .buildRequest(holder.ivCover, "", R.drawable.ic_report_append, R.drawable.ic_report_append)
                .submit()
        } else {
            holder.ivRemove.visibility = View.VISIBLE
            imageLoader
                .buildRequest(holder.ivCover, holder.item.uri, R.color.gray_f3f3f8, R.color.gray_f3f3f8)
                .submit()
        }
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MediaFile>(itemView, component) {
        @BindView(R.id.ivCover)
        lateinit var ivCover: ImageView

        @BindView(R.id.ivRemove)
        lateinit var ivRemove: ImageView

        /**
         * Listeners are set once per holder and receive the holder and the adapter, not a fixed
         * position.
         */
        init {
            ivCover.setOnClickListener(
                ReportAppendClickListener(this, this@ReportSelectAdapter)
            )
            ivRemove.setOnClickListener(
                RemoveImageClickListener(component, this@ReportSelectAdapter, this)
            )
        }
    }

    /**
     * Ids come from the identity hash of the MediaFile object, so distinct objects with equal
     * content get different ids.
     */
    override fun getItemId(position: Int): Long {
        return System.identityHashCode(getItem(position)).toLong()
    }
}
