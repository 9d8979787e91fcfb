/*
 * Shows a material that is already selected as a thumbnail, with a duration for videos. A tap
 * unwraps the Selected item and ignores matted video albums. It then builds the list of adapter
 * materials without matted video albums and opens the album preview with that list. Results go to
 * SelectedListCallback. A payload bind redraws only for the adapter's own payload.
 */
package selnelio.medialib.ui.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.OpenAlbumPreviewParams
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.PhotoAlbumApi
import com.prilanor.android.module.api.material.entity.VideoLib
import com.prilanor.android.module.api.material.entity.local.Selected
import com.prilanor.android.view.recycler.Payload
import com.selvinor.module.editing.material.photo.PhotoAlbumService
import app.media.picker.SelectedListCallback
import app.util.AppUtils
import app.media2.MediaKits
import selnelio.medialib.R
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager
import kotlin.math.roundToInt

class SelectedViewHolder(
    adapter: MaterialAdapter,
    manager: MaterialAdapterManager,
    itemView: View
): BaseMaterialViewHolder<IMaterial>(adapter, manager, itemView) {

    /**
     * Defaults to the PhotoAlbumService object and is used only to open the preview.
     */
    @AutoWired
    @Transient
    private var photoAlbumApi: PhotoAlbumApi = PhotoAlbumService

    @BindView
    internal lateinit var icon: ImageView

    @BindView
    internal lateinit var tvTime: TextView

    override fun bindItem(item: IMaterial, position: Int) {
        bindSelected(item as Selected, position)
    }

    override fun bindItemWithPayload(item: IMaterial, position: Int, payload: Payload<IMaterial>) {
        item as Selected
        if (payload == adapter.payload) {
            bindSelected(item, position)
        }
    }

    override fun onItemClickIntercept(): Boolean {
        var material = item as IMaterial

        if (material is Selected) {
            material = material.material
        }

        // A tap on a matted video album is reported as handled, and no preview opens.
        if (MediaKits.isMattedVideoAlbum(material)) return true

        // unwrapMaterials turns adapter entries into plain materials; matted video albums are then
        // filtered out, so they never appear in the preview list.
        val items = MediaKits.unwrapMaterials(adapter.getItems(true))
        val list = mutableListOf<IMaterial>().apply {
            items.forEach {
                if (!MediaKits.isMattedVideoAlbum(it)) {
                    add(it)
                }
            }
        }
        // selectedList is a copy of list, so changes the preview makes to the selection do not
        // alter allMaterialList. isShowSelectNum is true for any itemStyle other than 0.
        photoAlbumApi.openAlbumPreview(component, OpenAlbumPreviewParams(
            selectMaterial = material,
            allMaterialList = list,
            selectedList = ArrayList(list),
            isShowSelectNum = ((item as Selected)).photoAlbumStyle.itemStyle != 0,
            maxSelectCount = manager.materialViewModel.maxSelectCount
        )).then(SelectedListCallback(this))
        return true
    }

    private fun bindSelected(material: Selected, position: Int) {
        val glide = manager.glide
        val request = glide.buildRequest(icon, material.image, R.drawable.media_ic_edit_v2_holder, R.drawable.media_ic_edit_v2_holder)
        request.centerCrop()
        request.load()
        val materialFile: IMaterial = material.material
        // The text stays empty for photos and for any material that is neither PhotoAlbum nor
        // VideoLib.
        var timeText = ""

        when (materialFile) {
            is PhotoAlbum -> if (materialFile.mediaFile.isVideo()) {
                AppUtils.formatTimeWithFraction(materialFile.mediaFile.duration, true, 0).also {
                    // A result that starts with "00:0" loses its first four characters, so "00:05"
                    // becomes "5".
                    timeText = if (it.startsWith("00:0")) it.substring(4) else it
                }
            }
            is VideoLib -> {
                // The duration is rounded to whole seconds and each part is padded to two digits;
                // for example 125.6 becomes 126, which gives "02:06". Minutes are not capped, so
                // 6000 seconds gives "100:00".
                val second = materialFile.videoInfo.duration.roundToInt()
                val minutes = (second / 60).toString().run {
                    if (length == 1) "0$this" else this
                }
                val seconds = (second % 60).toString().run {
                    if (length == 1) "0$this" else this
                }
                timeText = "$minutes:$seconds"
            }
        }
        tvTime.text = timeText
    }

    companion object {
        const val ALBUM_TYPE: Int = 0
    }
}
