/*
 * Shows a list of live rooms, drawing each MicRoomDetailInfo into an item_live_list_tpl row whose
 * views are held by LiveListHolder. The image loader is made when the adapter is attached to a
 * RecyclerView. Every row update loads the cover through that loader, then sets the tags, title
 * and audience count from the item. Ad items show only the cover.
 */
package com.prilanor.android.module.live.main.adapter

import android.graphics.drawable.AnimationDrawable
import com.prilanor.android.common.widget.component
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import java.math.BigDecimal
import com.prilanor.android.glide.ImageLoader3
import com.prilanor.android.view.recycler.BaseListAdapter
import app.recycler.adapter.ItemHolder

class LiveListTplAdapter (component: ViewComponent)
    : BaseListAdapter<MicRoomDetailInfo, LiveListTplAdapter.LiveListHolder>(component) {

    /**
     * Its view fields are lateinit and are assigned by
     * LiveListTplAdapter$LiveListHolder_ViewBinding, which throws if any id is missing from the
     * row layout.
     */
    inner class LiveListHolder(itemView: View, component: ViewComponent): LocalRvHolderBase<MicRoomDetailInfo>(itemView, component) {

        @BindView(R2.id.iv_live_cover)
        internal lateinit var ivLiveCover: ImageView
        @BindView(R2.id.ll_live_video_tag)
        internal lateinit var llLiveVideoTag: LinearLayout
        @BindView(R2.id.ll_live_mic_tag)
        internal lateinit var llLiveMicTag: LinearLayout
        @BindView(R2.id.ll_live_brief)
        internal lateinit var llLiveBrief: LinearLayout
        @BindView(R2.id.iv_live_mic_tag)
        internal lateinit var ivLiveMicTag: ImageView
        @BindView(R2.id.tv_live_title)
        internal lateinit var tvLiveTitle: TextView
        @BindView(R2.id.tv_live_count)
        internal lateinit var tvLiveCount: TextView

    }

    /**
     * Set only in onAttachedToRecyclerView, so binding a row before the adapter is attached would
     * throw on this uninitialized property.
     */
    lateinit var imageLoader: ImageLoader3

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = ImageLoader3(component, recyclerView)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_live_list_tpl
    }

    override fun onCreateHolder(itemView: View, viewType: Int): LiveListHolder {
        return LiveListHolder(itemView, component)
    }

    override fun onItemUpdate(itemHolder: LiveListHolder?, item: MicRoomDetailInfo, position: Int) {
        super.onItemUpdate(itemHolder, item, position)
        (itemHolder as LiveListHolder?)?.apply {
            val request = imageLoader.load(ivLiveCover, item.imageUrl, R.mipmap.icon_default_image_ver)
            request.build()
            // Set after build() and before submit(), so the submitted request carries
            // CENTER_CROP.
            request.shape.scaleType = ImageView.ScaleType.CENTER_CROP
            request.submit()
            // Ad rows hide the brief block as well as both tags, so the title and count are left
            // as they were and are not shown.
            if (item.isAd) {
                llLiveMicTag.visibility = View.GONE
                llLiveVideoTag.visibility = View.GONE
                llLiveBrief.visibility = View.GONE
            } else {
                llLiveBrief.visibility = View.VISIBLE
                if (item.type == "video") {
                    llLiveMicTag.visibility = View.GONE
                    llLiveVideoTag.visibility = View.VISIBLE
                } else {
                    // Non-video rooms show the mic tag and start its background animation, but
                    // only when that background is an AnimationDrawable; otherwise the tag stays
                    // still.
                    llLiveMicTag.visibility = View.VISIBLE
                    llLiveVideoTag.visibility = View.GONE
                    (ivLiveMicTag.background as? AnimationDrawable)?.start()
                }
                tvLiveTitle.text = item.title
                // Counts under 10000 print as they are, for example 987 gives "987人". Larger
                // counts are divided by 10000 and rounded up to one decimal: 12345 becomes 1.2345,
                // then 1.3, then "1.3万人", and 10000 gives "1.0万人". Dividing by 10000 always ends
                // in a finite decimal, so the unbounded divide cannot throw.
                tvLiveCount.text = if (item.onlineUserCount < 10000) {
                    "${item.onlineUserCount}人"
                } else {
                    "${BigDecimal(item.onlineUserCount.toDouble()).divide(BigDecimal(10000.0)).setScale(1, BigDecimal.ROUND_UP).toDouble()}万人"
                }
            }
        }
    }
}
