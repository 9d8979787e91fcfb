/*
 * Binds an on-device album entry in the material grid, showing a matte background, a thumbnail and
 * a duration bar for videos. An "imported" badge marks items already in the view model's
 * selection. A tap checks the file type and then runs the view model's select action. Selection is
 * redrawn either by a full bind or by the adapter's payload alone.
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

class PhotoAlbumViewHolder(
    adapter: MaterialAdapter,
    manager: MaterialAdapterManager,
    itemView: View
): BaseMaterialViewHolder<IMaterial>(adapter, manager, itemView) {

    @BindView(R.id.ivPhoto)
    lateinit var ivPhoto: ImageView

    @BindView(R.id.tvSelect)
    lateinit var tvSelect: TextView

    @BindView(R.id.selectedMask)
    lateinit var selectedMask: View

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
        // Matted files get the matte background, and other files get null, so a recycled cell
        // never keeps an earlier one.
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
        // Only this prefix test decides; any other formatted value is shown whole.
        val result: String = if (format.startsWith("00:0")) {
            format.substring(4)
        } else {
            format
        }
        tvVideoDuration.setText(result)
    }

    override fun bindItemWithPayload(data: IMaterial, position: Int, payload: Payload<IMaterial>) {
        if (payload == adapter.payload) {
            refreshSelection()
            return
        }
    }

    override fun onItemClickIntercept(): Boolean {
        // An unsupported file type shows a toast and consumes the tap without touching the
        // selection.
        if (!(item as PhotoAlbum).mediaFile.verifyFileType()) {
            component.showToast(component.getAppString(R.string.tpl_common_tips_no_support_resource))
            return true
        }
        val action = manager.materialViewModel.selectMaterials(item as IMaterial)
        // The select action is run with an interceptor that always returns false, and the tap is
        // always reported as handled.
        action.interceptor = { param, position -> false }
        action.action.invoke(action)
        return true
    }

    fun refreshSelection() {
        val position = manager.materialViewModel.indexOfMaterial(item as IMaterial)
        val mode = manager.materialViewModel.maxSelectCount
        // The badge shows a fixed "imported" label rather than an order number, and the mask
        // follows its visibility. Both appear only when selection is enabled and the item is in
        // the selection list.
        tvSelect.setVisibility(if (mode >= 1 && position != -1) View.VISIBLE else View.GONE)
        tvSelect.setText(component.getAppString(R.string.clip_album_Imported))
        selectedMask.setVisibility(if (tvSelect.visibility == View.VISIBLE) View.VISIBLE else View.GONE)

        val viewModel = manager.materialViewModel
        val isFull = viewModel.isFull()
        // A full selection marks every unselected cell as unselectable and skips the remaining
        // checks.
        if (viewModel.isFull()) {
            if (tvSelect.getVisibility() != View.VISIBLE) {
                cantSelect.setVisibility(View.VISIBLE)
                return
            }
        }

        val isOverLimit = manager.isResolutionOverLimit(item as PhotoAlbum)
        // Items over the resolution limit are blocked directly. Because of the short-circuit, the
        // view model's conditions run only for items within the limit.
        val isCantSelect = isOverLimit || viewModel.cantSelect.conditions.invoke(
            (item as PhotoAlbum).mediaFile, isFull
        ) as Boolean

        cantSelect.setVisibility(if (isCantSelect)
            View.VISIBLE else View.GONE)
    }
}
