/*
 * Binds the same album cell as PhotoAlbumViewHolder, except that the badge shows a two-digit order
 * number and there is no selected mask. A bind draws the matte background, the thumbnail and the
 * video duration, then calls refreshSelection. refreshSelection also runs alone when the adapter's
 * payload arrives, and it updates the badge and the can't-select overlay.
 */
package selnelio.medialib.ui.adapter.holder.photo_album

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.AppUtils
import butterknife.BindView
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.view.recycler.Payload
import selnelio.medialib.R
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.holder.BaseMaterialViewHolder
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager

class PhotoAlbumViewHolder1(
    adapter: MaterialAdapter,
    manager: MaterialAdapterManager,
    itemView: View
): BaseMaterialViewHolder<IMaterial>(adapter, manager, itemView) {

    @BindView(R.id.ivPhoto)
    lateinit var ivPhoto: ImageView

    @BindView(R.id.tvSelect)
    lateinit var tvSelect: TextView

    @BindView(R.id.cantSelect)
    lateinit var cantSelect: View

    @BindView(R.id.layoutAllMatte)
    lateinit var layoutAllMatte: ViewGroup

    @BindView(R.id.layoutBottom)
    lateinit var layoutBottom: ViewGroup

    @BindView(R.id.tvVideoDuration)
    lateinit var tvVideoDuration: TextView

    override fun bindItem(data: IMaterial, position: Int) {
        val item = data as PhotoAlbum
        // The background is set on every bind, null included, so recycled cells drop an earlier
        // matte.
        itemView.background =
            if (item.mediaFile.isMatted) adapter.viewComponent.getAppDrawable(R.mipmap.album_bg_matte_item) else null

        layoutAllMatte.setVisibility(View.GONE)
        refreshSelection()

        val builder = manager.glide
        builder.buildRequest(
            ivPhoto, item.image,
            R.mipmap.album_default_image,
            R.mipmap.album_default_image)
            .load()
        val mediaFile = item.mediaFile
        layoutBottom.setVisibility(if (mediaFile.isVideo) View.VISIBLE else View.GONE)
        // Drop the leading "00:0" so short durations read like "1:23"
        val format = AppUtils.formatTimeWithFraction(mediaFile.duration, true, 0)
        val result: String = if (format.startsWith("00:0")) {
            format.substring(4)
        } else {
            format
        }
        tvVideoDuration.setText(result)
    }

    override fun bindItemWithPayload(data: IMaterial, position: Int, payload: Payload<IMaterial>) {
        // Other payloads leave the cell unchanged.
        if (payload == adapter.payload) {
            refreshSelection()
            return
        }
    }

    fun refreshSelection() {
        val position = manager.materialViewModel.indexOfMaterial(item as IMaterial)
        val mode = manager.materialViewModel.maxSelectCount
        tvSelect.setVisibility(if (mode >= 1 && position != -1) View.VISIBLE else View.GONE)
        // The order is 1-based and zero-padded below 10, so index 0 shows "01" and index 9 shows
        // "10". An unselected item's index -1 gives "00", but the badge is hidden then.
        tvSelect.setText(
            if (position + 1 < 10)
                "0${position+1}" else "${position+1}")

        val viewModel = manager.materialViewModel
        val isFull = viewModel.isFull()
        // When the selection is full, unselected cells show the overlay and skip the resolution
        // and conditions checks.
        if (viewModel.isFull()) {
            if (tvSelect.getVisibility() != View.VISIBLE) {
                cantSelect.setVisibility(View.VISIBLE)
                return
            }
        }

        val isOverLimit = manager.isResolutionOverLimit(item as PhotoAlbum)
        // Items over the resolution limit are marked without calling the view model's conditions.
        val isCantSelect = isOverLimit || viewModel.cantSelect.conditions.invoke(
            (item as PhotoAlbum).mediaFile, isFull
        ) as Boolean

        cantSelect.setVisibility(if (isCantSelect)
            View.VISIBLE else View.GONE)
    }
}
