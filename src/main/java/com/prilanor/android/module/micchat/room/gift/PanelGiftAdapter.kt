/*
 * Binds the gift grid: each row shows a name, a formatted price and a cover image, and its root
 * view mirrors the row's checked state. The adapter runs in single check mode, and a row click
 * checks that row; the dialog then sends the first checked item. Every diff returns the same
 * shared payload object. Full binds and payload binds both sync the checked state back onto the
 * view.
 */
package com.prilanor.android.module.micchat.room.gift

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.entity.MicGiftInfoEntity
import com.prilanor.android.module.micchat.R
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.view.recycler.Payload
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import app.widget.checkable.Checkable2 as AutoCheckable

class PanelGiftAdapter(component: ViewComponent) : BaseListAdapter<MicGiftInfoEntity, PanelGiftAdapter.VH>(component) {

    /**
     * A single instance, returned by diffPayload for every item pair and passed again in
     * onItemUpdate.
     */
    private val payload = Payload<MicGiftInfoEntity>()
    private val glideLoader by lazy {
        ImageLoader2.obtain(component)
    }

    init {
        setCheckMode(CheckMode.Single)
    }

    override fun diffPayload(oldItem: MicGiftInfoEntity, newItem: MicGiftInfoEntity): Payload<MicGiftInfoEntity> {
        return payload
    }

    override fun onBindLayout(viewType: Int): Int = R.layout.item_mic_gift

    override fun onCreateHolder(view: View, viewType: Int): VH {
        return VH(view, component)
    }

    override fun allowCheck(item: MicGiftInfoEntity?, position: Int, isChecking: Boolean): Boolean {
        // The base verdict is discarded, so every row may be checked or unchecked.
        super.allowCheck(item, position, isChecking)
        return true
    }

    override fun onItemClick(holder: VH, item: MicGiftInfoEntity?, position: Int) {
        super.onItemClick(holder, item, position)
        // Together with checkPosition(0) in loadGifts, the first gift starts selected and a click
        // moves the selection.
        checkPosition(position)
    }

    override fun onItemUpdate(holder: VH, item: MicGiftInfoEntity, position: Int) {
        super.onItemUpdate(holder, item, position)
        holder.name.text = item.name

        // Example: a gift valued 50 passes "50" into the mic_gifts_panel_coin format string.
        holder.price.text = String.format(component.getAppString(R.string.mic_gifts_panel_coin), item.value.toString())
        // The same loading mipmap fills both image slots; the cover is then scaled with
        // FIT_CENTER.
        val request = glideLoader.load(holder.cover, item.imageUrl, R.mipmap.app_default_loading, R.mipmap.app_default_loading)
        request.shape.scaleType = ImageView.ScaleType.FIT_CENTER
        super.onPayloadUpdate(holder, item, position, this.payload)
        (holder.itemView as AutoCheckable).setChecked(isPositionChecked(position))
    }

    /**
     * Partial updates only refresh the check state; the root of item_mic_gift must implement
     * AutoCheckable, or the cast throws.
     */
    override fun onPayloadUpdate(holder: VH, item: MicGiftInfoEntity?, position: Int, payload: Payload<MicGiftInfoEntity>?) {
        super.onPayloadUpdate(holder, item, position, payload)
        (holder.itemView as AutoCheckable).setChecked(isPositionChecked(position))
    }

    /**
     * Looks up the cover, name and price views once per holder.
     */
    inner class VH(itemView: View, component: ViewComponent) : LocalRvHolderBase<MicGiftInfoEntity>(itemView, component) {
        val cover: ImageView = itemView.findViewById(R.id.ivCover)
        val name: TextView = itemView.findViewById(R.id.tvName)
        val price: TextView = itemView.findViewById(R.id.tvPrice)
    }
}
