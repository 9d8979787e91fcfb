/*
 * Shows MTopic items as video covers with like counts and can put a label on the first row.
 * onBindItem loads each cover through a request from GlideRequestFactory. onItemClick does nothing
 * until listener is set. It casts listener to VideoCollectAdapterListener to reach the activity,
 * packs that activity's collection id, type, sid and item list together with the clicked topic
 * into a TplOpenType.VideoCollection, and passes the result of forwardTplDetail to a
 * VideoCollectCallback.
 */
package com.selvinor.SelneLio.module.template.adapter

import android.view.View
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import app.recycler.adapter.ItemHolder
import app.template.filter.VideoCollectAdapterListener
import app.template.filter.VideoCollectCallback
import app.util.formatCount
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.databinding.ItemVideoCollectBinding
import com.selvinor.SelneLio.model.MTopic

class VideoCollectAdapter(component: ViewComponent) :
    BaseRecyclerAdapter<MTopic, VideoCollectAdapter.ViewHolder>(component) {

    private val imageLoader = GlideRequestFactory.from(component)
    /**
     * When true, only the row at position 0 shows labelText, and every other row clears and hides
     * the label.
     */
    var showLabel = false
    var listener: VideoCollectListener? = null
    var labelText = ""

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_video_collect
    }

    override fun createViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view, component)
    }

    override fun onBindItem(holder: ViewHolder, item: MTopic, position: Int) {
        holder as ViewHolder?

        if (holder != null) {
            // Both branches set text and visibility because holders are recycled. Without the else
            // branch, a view that showed the label at position 0 would keep it at other positions.
            if (position == 0 && showLabel) {
                holder.binding.tvLabel.text = labelText
                holder.binding.tvLabel.visibility = View.VISIBLE
            } else {
                holder.binding.tvLabel.text = ""
                holder.binding.tvLabel.visibility = View.GONE
            }

            holder.binding.tvLikeCount.text = holder.item.likesCount.formatCount()

            // The same default image resource is passed for both image arguments.
            val request = imageLoader.buildRequest(
                holder.binding.ivCover,
                holder.item.imageUrl,
                R.mipmap.icon_default_image_ver,
                R.mipmap.icon_default_image_ver
            )
            request.disableTransition()
            request.load()
        }
    }

    override fun onItemClick(holder: ViewHolder, item: MTopic, position: Int) {
        // Copying the property into a local keeps the null check valid for the rest of the method,
        // since listener is a mutable var.
        val listener = listener
        if (listener != null) {
            val view = holder.itemView
            val activity = (listener as VideoCollectAdapterListener).activity
            // A null collectId or sid becomes an empty string. The item list is whatever
            // activity.adapter.getItems(true) returns, cast to ArrayList.
            val openType = TplOpenType.VideoCollection(
                activity.collectId ?: "",
                activity.collectType,
                activity.sid ?: "",
                activity.adapter.getItems(true) as ArrayList<MTopic>,
                item
            )
            activity.videoDetailAPI.forwardTplDetail<java.io.Serializable>(activity, openType, view)
                .then(VideoCollectCallback(activity) as com.prilanor.android.data.ValueCallback<java.io.Serializable?>)
        }
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MTopic>(itemView, component) {

        /**
         * The binding is created once per holder, so onBindItem reaches tvLabel, tvLikeCount and
         * ivCover without new view lookups.
         */
        val binding = ItemVideoCollectBinding.bind(itemView)
    }

    interface VideoCollectListener
}
