/*
 * Shows the chosen materials as a row of thumbnails, each with a close button that reports its
 * adapter position to removeCallback so the owner can drop that item. Binding draws an image only
 * for PhotoAlbum items, loaded center-cropped with rounded corners through a Glide request factory
 * made on first use, and other IMaterial types bind nothing. diffPayload hands out one shared
 * payload for equal items, and onPayloadUpdate rebinds a holder only when it receives that same
 * payload.
 */
package com.prilanor.android.module.identification.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.identification.R
import com.prilanor.android.view.recycler.Payload
import app.util.AppUtils

class IdentifyMultiSelectAdapter(
    component: ViewComponent,
    private val removeCallback: (position: Int) -> Unit
) : BaseRecyclerAdapter<IMaterial, IdentifyMultiSelectAdapter.VH>(component) {

    /**
     * Single shared instance; onPayloadUpdate rebinds only for payloads equal to this one, so it
     * must not be replaced.
     */
    private val payload = Payload<IMaterial>()

    /**
     * Built on the first PhotoAlbum bind and then reused; NONE skips locking, which holds while
     * binding stays on one thread.
     */
    private val glideLoader = lazy(LazyThreadSafetyMode.NONE) {
        GlideRequestFactory.from(this)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_identify_multi_select
    }

    override fun createViewHolder(view: View, viewType: Int): VH {
        return VH(view, component)
    }

    @SuppressLint("NonConstantResourceId")
    inner class VH(view: View, cp: ViewComponent) : LocalRvHolderBase<IMaterial>(view, cp) {
        @BindView(R.id.icon)
        lateinit var icon: ImageView

        @OnClick(R.id.btnClose)
        fun onCloseClicked() {
            // adapterPosition is read at click time, so it reflects rows removed since binding; it
            // is RecyclerView.NO_POSITION (-1) while an update is pending and is passed on as is.
            removeCallback(adapterPosition)
        }
    }

    override fun onBindItem(vh: VH, material: IMaterial, i: Int) {
        with(vh) {
            when (material) {
                is PhotoAlbum -> {
                    val request = glideLoader.value.buildRequest(icon, material.image, 0, 0)
                    request.shape.scaleType = ImageView.ScaleType.CENTER_CROP
                    request.roundCorners(AppUtils.dpToPx(4))
                    request.load()
                }
            }
        }
    }

    override fun diffPayload(oldItem: IMaterial, newItem: IMaterial): Payload<IMaterial>? {
        return if (oldItem == newItem) {
            payload
        } else null
    }

    override fun onPayloadUpdate(
        holder: VH,
        item: IMaterial,
        plIndex: Int,
        payload: Payload<IMaterial>?
    ) {
        if (payload == this.payload) {
            onBindItem(holder, item, plIndex)
        }
    }
}
