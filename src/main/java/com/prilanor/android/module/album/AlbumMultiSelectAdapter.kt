/*
 * Shows the materials picked during album multi-select as rounded thumbnails that can be dragged
 * to reorder or closed to remove. It shares MaterialViewModel with the host Fragment, so the
 * component must be a Fragment. After a drag it writes the new order back to materialsLiveData,
 * and the close button asks the view model to remove that item. diffPayload returns changePayload
 * only for equal items, and onPayloadUpdate then rebinds the thumbnail.
 */
package com.prilanor.android.module.album

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import butterknife.BindView
import butterknife.OnClick

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.view.recycler.Payload

import app.glide.target.GlideRequestFactory
import app.util.AppUtils
import app.login.state.BaseRecyclerAdapter

import kotlin.LazyThreadSafetyMode

class AlbumMultiSelectAdapter(component: ViewComponent) : BaseRecyclerAdapter<IMaterial, AlbumMultiSelectAdapter.VH>(component){

    val changePayload = Payload<IMaterial>()

    /**
     * The cast throws ClassCastException unless the component is a Fragment, and the view model is
     * looked up on first access.
     */
    private val materialViewModel by (component as Fragment).viewModels<MaterialViewModel>()

    /**
     * NONE skips locking, so the loader is built exactly once only when first used from a single
     * thread.
     */
    val glideLoader by lazy(LazyThreadSafetyMode.NONE) {
        GlideRequestFactory.from(this)
    }

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_album_multi_select

    override fun createViewHolder(v: View, viewType: Int): VH = VH(v, component)

    override fun onPayloadUpdate(holder: VH, data: IMaterial, position: Int, payload: Payload<IMaterial>) {
        when(payload) {
            changePayload -> {
                onBindItem(holder, data, position)
            }
        }
    }

    override fun onDragFinished(position: Int) {
        super.onDragFinished(position)
        // Runs after the base move so the published list already has the new order.
        materialViewModel.materialsLiveData.value = getItems(true)
    }
    override fun onBindItem(holder: VH, data: IMaterial, position: Int) {
        glideLoader.buildRequest(holder.icon, data.image, 0, 0).apply {
            centerCrop()
            // The 4 dp radius is converted to pixels for the current screen.
            roundCorners(AppUtils.dpToPx(4))
            disableTransition()
            load()
        }
    }

    /**
     * Every position may start a drag.
     */
    override fun onAllowDragStart(position: Int): Boolean = true

    override fun diffPayload(oldItem: IMaterial, newItem: IMaterial): Payload<IMaterial>? {
        // Equal items get changePayload and a thumbnail rebind, and unequal items get no payload.
        return if (oldItem == newItem) changePayload else null
    }

    @SuppressLint("NonConstantResourceId")
    inner class VH(v: View, component: ViewComponent) : LocalRvHolderBase<IMaterial>(v, component) {

        @BindView(R.id.icon)
        lateinit var icon: ImageView

        @OnClick(R.id.btnClose)
        fun onCloseClicked() {
            // Removes the item this holder is bound to, using the adapter's shared view model.
            materialViewModel.removeMaterial(getItem())
        }

    }
}
