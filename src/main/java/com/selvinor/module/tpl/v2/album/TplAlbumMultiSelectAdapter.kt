/*
 * An adapter for the materials picked for a template. Each row shows a rounded thumbnail, a close
 * button and, for videos, a duration label capped by the matching layer's limit. Binding reads
 * albumParams by row position, so it must be set, with one importable layer per row, before rows
 * bind. Closing a row removes its material from the fragment-scoped MaterialViewModel, then
 * reports the position through removeCallback.
 */
package com.selvinor.module.tpl.v2.album

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import butterknife.BindView
import butterknife.OnClick

import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import app.recycler.adapter.ItemHolder
import app.util.AppUtils

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.view.recycler.Payload
import com.selvinor.module.tpl.R

import kotlin.math.min

class TplAlbumMultiSelectAdapter(
    component: ViewComponent,
    private val removeCallback: (Int) -> Unit
) : BaseRecyclerAdapter<IMaterial, TplAlbumMultiSelectAdapter.VH>(component) {

    @JvmField
    var albumParams: TplAlbumParams? = null

    @JvmField
    val selectPayload: Payload<IMaterial> = Payload<IMaterial>()

    /**
     * The cast throws if the component is not a Fragment; the view model is shared within that
     * fragment's scope.
     */
    private val viewModel: Lazy<MaterialViewModel> =
        (component as Fragment).viewModels<MaterialViewModel>()

    /**
     * Built on first bind without locking, so it should only be touched from the main thread.
     */
    private val glideLoader by lazy(LazyThreadSafetyMode.NONE) {
        GlideRequestFactory.from(this)
    }

    override fun getLayoutRes(i: Int): Int {
        return R.layout.item_tpl_album_multi_select
    }

    override fun createViewHolder(v: View, i: Int): VH {
        return VH(v, component)
    }

    override fun onPayloadUpdate(holder: VH, item: IMaterial, i: Int, payload: Payload<IMaterial>) {
        // Only selectPayload leads to a rebind; any other payload leaves the row unchanged.
        if (payload == selectPayload) {
            onBindItem(holder as VH, item as IMaterial, i)
        }
    }

    override fun onBindItem(vh: VH, it: IMaterial, i: Int) {
        if (it is PhotoAlbum) {
            // Throws if albumParams is unset or has fewer layers than this row's position.
            // Non-PhotoAlbum items bind nothing.
            val layer = albumParams!!.importableLayers[vh.position].item
            val source = layer?.source
            // Unbounded when the layer has no source limit
            val maxDuration = source?.isRenderable ?: Int.MAX_VALUE
            val video = it.mediaFile.isVideo
            if (video) {
                vh.duration!!.text =
                    "%.1fs".format(min(maxDuration, it.mediaFile.duration.toInt()) / 1000f)
            }
            vh.duration!!.isVisible = video

            glideLoader.buildRequest(vh.icon!!, it.image, 0, 0)
                .apply {
                    shape.scaleType = ImageView.ScaleType.CENTER_CROP
                    roundCorners(AppUtils.dpToPx(4))
                    disableTransition()
                    load()
                }
        }
    }

    @SuppressLint("NonConstantResourceId")
    inner class VH(view: View, component: ViewComponent) :
        LocalRvHolderBase<IMaterial>(view, component) {

        @BindView(R.id.icon)
        lateinit var icon: ImageView

        @BindView(R.id.txtDuration)
        lateinit var duration: TextView

        @OnClick(R.id.btnClose)
        fun onCloseClicked() {
            // The material is removed from the view model before the callback sees the position.
            viewModel.value.removeMaterial(item)
            removeCallback(position)
        }
    }

    override fun diffPayload(o: IMaterial, n: IMaterial): Payload<IMaterial>? {
        // Equal old and new items get a partial rebind through selectPayload.
        return if (o == n) selectPayload else null
    }
}
