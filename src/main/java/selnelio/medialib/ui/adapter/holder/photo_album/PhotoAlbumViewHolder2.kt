/*
 * Binds one album entry to a grid cell and reacts to taps on it. The item is cast to PhotoAlbum,
 * and the bind sets the matte background, the thumbnail (through the manager's Glide factory) and
 * the video duration strip. The selection badge and overlays come from the MaterialViewModel
 * shared through MaterialAdapterManager, so refreshSelectState runs on every full bind and on
 * payload binds that carry the adapter's payload. A tap is always consumed: matted or unsupported
 * files stop there, and any other file opens a preview over the adapter's eligible items and the
 * current selection, with the result going to PhotoAlbumListCallback.
 */
package selnelio.medialib.ui.adapter.holder.photo_album

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.OpenAlbumPreviewParams
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.PhotoAlbumApi
import com.prilanor.android.module.api.material.entity.VideoLib
import com.prilanor.android.view.recycler.Payload

import selnelio.medialib.R
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.holder.BaseMaterialViewHolder
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager

import app.util.AppUtils
import app.ui.material.callback.photo.PhotoAlbumListCallback

class PhotoAlbumViewHolder2(
    adapter: MaterialAdapter,
    manager: MaterialAdapterManager,
    view: View,
): BaseMaterialViewHolder<IMaterial>(adapter, manager, view) {

    companion object {
        @JvmField
        val DEFAULT = 0
    }

    @AutoWired
    @Transient
    lateinit var albumApi: PhotoAlbumApi

    @BindView(R.id.ivPhoto)
    lateinit var ivPhoto: ImageView

    @BindView(R.id.layoutAllMatte)
    lateinit var layoutAllMatte: ViewGroup

    @BindView(R.id.tvVideoDuration)
    lateinit var tvVideoDuration: TextView

    @BindView(R.id.tvSelect)
    lateinit var tvSelect: TextView

    @BindView(R.id.selectedMask)
    lateinit var selectedMask: View

    @BindView(R.id.cantSelect)
    lateinit var cantSelect: View

    @BindView(R.id.layoutBottom)
    lateinit var layoutBottom: ViewGroup

    override fun bindItem(item: IMaterial, position: Int) {
        // Throws ClassCastException if the adapter ever binds a non-PhotoAlbum material to this
        // holder.
        val data = item as PhotoAlbum

        //抠图背景
        itemView.background = if (data.mediaFile.isMatted()) {
            // The null branch matters because holders are recycled: it clears a matte background
            // left over from a previous matted item.
            adapter.viewComponent.getAppDrawable(R.mipmap.album_bg_matte_item)
        } else null

        //一键抠图布局item
        layoutAllMatte.visibility = View.GONE

        //选择背景
        refreshSelectState()

        //显示缩略图
        manager.glide.buildRequest(
            ivPhoto,
            data.image,
            R.mipmap.album_default_image,
            R.mipmap.album_default_image
        ).load()

        //显示video和时间
        val mediaFile = data.mediaFile
        // The duration text below is set for every file, but the strip is visible only for videos.
        layoutBottom.visibility = if (mediaFile.isVideo()) View.VISIBLE else View.GONE
        // A formatted text that begins with "00:0" loses its first four characters, so "00:07"
        // would show as "7"; any other text is shown unchanged.
        tvVideoDuration.text = AppUtils.formatTimeWithFraction(mediaFile.duration, true, 0)
            .let { if (it.startsWith("00:0")) it.substring(4) else it }
    }

    override fun bindItemWithPayload(item: IMaterial, position: Int, payload: Payload<IMaterial>) {
        val data = item as PhotoAlbum
        // Only the adapter's own payload object refreshes the selection badge; any other payload
        // leaves the cell as it is.
        if (payload == adapter.payload) {
            refreshSelectState()
        }
    }

    /**
     * All three return paths give true, so the default click handling never runs for this holder.
     */
    override fun onItemClickIntercept(): Boolean {
        //抠图素材,不处理
        if ((item as PhotoAlbum).mediaFile.isMatted()) {
            return true
        }
        // Files that fail verifyFileType only produce a toast, and no preview opens.
        if (!(item as PhotoAlbum).mediaFile.verifyFileType()) {
            component.showToast(component.getAppString(R.string.tpl_common_tips_no_support_resource))
            return true
        }

        //图片资源列表
        val losses = mutableListOf<IMaterial>().also {
            adapter.getItems(true).forEach { item ->
                if (item is PhotoAlbum && !item.mediaFile.isMatted()) {
                    it.add(item)
                } else if (item is VideoLib) {
                    it += item
                }
            }
        }

        //选择资源列表
        val selects = mutableListOf<IMaterial>().also {
            // A snapshot copy of the current selection; it stays empty when the LiveData holds no
            // value yet.
            manager.materialViewModel.materialsLiveData.value?.let { list -> it += list }
        }

        val params = OpenAlbumPreviewParams(
            selectMaterial = item,
            allMaterialList = losses,
            selectedList = selects,
            isShowSelectNum = true,
            maxSelectCount = manager.materialViewModel.maxSelectCount,
            cantSelect = manager.materialViewModel.cantSelect,
        )
        albumApi.openAlbumPreview(
            component,
            params
        ).then(PhotoAlbumListCallback(this))

        return true
    }

    /**
     * 刷新选择状态
     */
    fun refreshSelectState() {
        val materialViewModel = manager.materialViewModel
        // An index of -1 means the item is not selected; otherwise the badge shows the 1-based
        // order, so index 2 displays "3". When maxSelectCount is below 1, no badge is shown at
        // all.
        val index = materialViewModel.indexOfMaterial(item)
        val maxCount = materialViewModel.maxSelectCount
        tvSelect.isSelected = maxCount >= 1 && index != -1
        tvSelect.text = if (tvSelect.isSelected) {
            "${index + 1}"
        } else {
            ""
        }
        selectedMask.visibility =
            if (tvSelect.isSelected) View.VISIBLE else View.GONE

        // The overlay shows when the selection is full and this item is not in it. In every other
        // case, including a selected item in a full selection, it shows if the video resolution is
        // over the limit or if cantSelect.conditions matches the file.
        cantSelect.visibility = if (materialViewModel.isFull() && !tvSelect.isSelected) {
            View.VISIBLE
        } else {
            if (manager.isResolutionOverLimit(item as PhotoAlbum).let { it || materialViewModel.cantSelect.conditions((item as PhotoAlbum).mediaFile, materialViewModel.isFull()) }) {
                View.VISIBLE
            } else View.GONE
        }
    }


}
