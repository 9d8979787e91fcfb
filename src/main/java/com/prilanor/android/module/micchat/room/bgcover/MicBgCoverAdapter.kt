/*
 * Shows the room's background covers in a grid. Single check mode keeps at most one item checked,
 * and that item gets the selection overlay; the loading and download views are hidden on every
 * bind.
 */
package com.prilanor.android.module.micchat.room.bgcover

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.module.entity.MicChatBgBean
import com.prilanor.android.module.micchat.R
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.view.recycler.CheckMode

/** The background covers in a grid; one at most is checked (the room's current background). */
class MicBgCoverAdapter(component: ViewComponent) : BaseListAdapter<MicChatBgBean, MicBgCoverHolder>(component) {

    private val imageLoader = ImageLoader2.with(component)

    init {
        setCheckMode(CheckMode.Single)
    }

    override fun onBindLayout(viewType: Int): Int = R.layout.item_mic_bg_cover

    override fun onCreateHolder(view: View, viewType: Int): MicBgCoverHolder =
        MicBgCoverHolder(view, host as ViewComponent)

    override fun onItemUpdate(holder: MicBgCoverHolder, item: MicChatBgBean, position: Int) {
        super.onItemUpdate(holder, item, position)
        // An empty thumbUrl falls back to imageUrl through ifEmpty, and the image is
        // center-cropped into the cover.
        imageLoader.load(holder.ivCover, item.thumbUrl.ifEmpty { item.imageUrl }).centerCrop().submit()
        // The overlay follows the checked state, so the row is shown again whenever the check
        // moves.
        holder.flSelect.visibility = if (isPositionChecked(position)) View.VISIBLE else View.GONE
        holder.rlLoading.visibility = View.GONE
        holder.ivDownload.visibility = View.GONE
    }
}
