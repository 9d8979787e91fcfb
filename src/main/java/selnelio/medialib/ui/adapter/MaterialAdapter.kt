/*
 * Adapts a list of IMaterial items for a RecyclerView. It uses the Class.hashCode of each item's
 * class as the view type. That one key picks both the layout from layoutIdMap and the holder class
 * in createViewHolder, so a new material type needs an entry in both. A click goes through the
 * holder's intercept check before MaterialAdapterManager selects the item. Only Selected items can
 * be dragged. After a drag, the reordered list is written back to the manager's view model.
 */
package selnelio.medialib.ui.adapter

import android.view.View
import app.login.state.BaseRecyclerAdapter
import app.recycler.adapter.ItemHolder
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.OpenCamera
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.entity.Effect
import com.prilanor.android.module.api.material.entity.Mask
import com.prilanor.android.module.api.material.entity.Sticker
import com.prilanor.android.module.api.material.entity.VideoLib
import com.prilanor.android.module.api.material.entity.local.AllMatte
import com.prilanor.android.module.api.material.entity.local.Clear
import com.prilanor.android.module.api.material.entity.local.CustomSticker
import com.prilanor.android.module.api.material.entity.local.Selected
import com.prilanor.android.module.api.material.entity.local.TextReplacement
import com.prilanor.android.module.api.material.entity.local.VideoReplacement
import com.prilanor.android.view.recycler.Payload
import app.util.AppUtils
import app.media2.MediaKits
import selnelio.medialib.R
import selnelio.medialib.ui.adapter.holder.AllMatteViewHolder
import selnelio.medialib.ui.adapter.holder.BaseMaterialViewHolder
import selnelio.medialib.ui.adapter.holder.ClearMaterialViewHolder
import selnelio.medialib.ui.adapter.holder.CustomStickerViewHolder
import selnelio.medialib.ui.adapter.holder.MaskViewHolder
import selnelio.medialib.ui.adapter.holder.MaterialEffectViewHolder
import selnelio.medialib.ui.adapter.holder.OpenCameraViewHolder
import selnelio.medialib.ui.adapter.holder.ReplacementViewHolder
import selnelio.medialib.ui.adapter.holder.SelectedViewHolder
import selnelio.medialib.ui.adapter.holder.StickerViewHolder
import selnelio.medialib.ui.adapter.holder.VideoLibViewHolder
import selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder
import selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder1
import selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder2
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager

/**
 * Description：素材列表适配器
 */
class MaterialAdapter(val viewComponent: ViewComponent) : BaseRecyclerAdapter<IMaterial, BaseMaterialViewHolder<IMaterial>>(viewComponent) {

    /**
     * One shared instance, returned by diffPayload whenever old and new items are equal.
     */
    val payload = Payload<IMaterial>()

    /**
     * 是否可用，默认可用
     */
    var enabled = true

    /**
     * Created on first access, and setManagerKey and setManagerClass also trigger that.
     */
    val manager: MaterialAdapterManager
        get() = managerLazy.value

    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access must come from a single thread.
     */
    private val managerLazy = lazy(LazyThreadSafetyMode.NONE) { MaterialAdapterManager(this) }

    /**
     * The keys must match the values getSpecialType produces. OpenCamera, AllMatte and PhotoAlbum
     * share one photo layout, and Clear, Effect and Mask share the design layout.
     */
    private val layoutIdMap = hashMapOf<Int, Int>(
        CustomSticker::class.java.hashCode() to R.layout.media_item_custom_sticker,
        Clear::class.java.hashCode() to R.layout.media_item_material_design,
        OpenCamera::class.java.hashCode() to R.layout.media_item_photo,
        AllMatte::class.java.hashCode() to R.layout.media_item_photo,
        PhotoAlbum::class.java.hashCode() to R.layout.media_item_photo,
        PhotoAlbum.STYLE_1::class.java.hashCode() to R.layout.media_item_photo_style1,
        PhotoAlbum.STYLE_2::class.java.hashCode() to R.layout.media_item_photo_style2,
        Sticker::class.java.hashCode() to R.layout.media_item_material_sticker,
        VideoLib::class.java.hashCode() to R.layout.media_item_material_video_lib,
        Effect::class.java.hashCode() to R.layout.media_item_material_design,
        Selected::class.java.hashCode() to R.layout.media_item_selected_material,
        VideoReplacement::class.java.hashCode() to R.layout.media_item_replacement,
        TextReplacement::class.java.hashCode() to R.layout.media_item_replacement,
        Mask::class.java.hashCode() to R.layout.media_item_material_design,
    )

    /**
     * 默认为
     * @see PhotoAlbumViewHolder
     */
    var defaultType: Int = PhotoAlbum::class.java.hashCode()

    /**
     * A type with no entry in layoutIdMap yields 0.
     */
    override fun getLayoutRes(type: Int) = layoutIdMap[type] ?: 0

    /**
     * A Sticker item gives viewType Sticker hash and so a StickerViewHolder. Both replacement
     * types share ReplacementViewHolder. Selected and any unlisted type fall to
     * SelectedViewHolder.
     */
    override fun createViewHolder(view: View, viewType: Int): BaseMaterialViewHolder<IMaterial> {
        return (when (viewType) {
            CustomSticker::class.java.hashCode() ->CustomStickerViewHolder(this, manager, view)
            Clear::class.java.hashCode() -> ClearMaterialViewHolder(this, manager, view)
            OpenCamera::class.java.hashCode() -> OpenCameraViewHolder(this, manager, view)
            AllMatte::class.java.hashCode() -> AllMatteViewHolder(this, manager, view)
            PhotoAlbum::class.java.hashCode() -> PhotoAlbumViewHolder(this, manager, view)
            PhotoAlbum.STYLE_1::class.java.hashCode() -> PhotoAlbumViewHolder1(this, manager, view)
            PhotoAlbum.STYLE_2::class.java.hashCode() -> PhotoAlbumViewHolder2(this, manager, view)
            Sticker::class.java.hashCode() -> StickerViewHolder(this, manager, view)
            VideoLib::class.java.hashCode() -> VideoLibViewHolder(this, manager, view)
            Effect::class.java.hashCode() -> MaterialEffectViewHolder(this, manager, view)
            Mask::class.java.hashCode() -> MaskViewHolder(this, manager, view)
            VideoReplacement::class.java.hashCode() -> ReplacementViewHolder(this, manager, view)
            TextReplacement::class.java.hashCode() -> ReplacementViewHolder(this, manager, view)
            else -> SelectedViewHolder(this, manager, view)
        }) as BaseMaterialViewHolder<IMaterial>
    }

    /**
     * If the holder's onItemClickIntercept returns true, the manager never sees the selection.
     */
    override fun onItemClick(viewHolder: BaseMaterialViewHolder<IMaterial>, item: IMaterial, position: Int) {
        if (!viewHolder.onItemClickIntercept()) manager.selectItem(item)
    }

    /**
     * After the base drag handling, the adapter's items are unwrapped by MediaKits and published
     * to materialsLiveData, so the view model holds the new order.
     */
    override fun onDragFinished(position: Int) {
        super.onDragFinished(position)
        manager.materialViewModel.materialsLiveData
            .setValue(
                MediaKits.unwrapMaterials(getItems(true)) as ArrayList<IMaterial>?)
    }

    /**
     * A null key or any type other than Selected refuses the drag.
     */
    override fun onAllowDragStart(position: Int) = getSpecialType(position).key?.run {
        this == Selected::class.java.hashCode()
    } ?: false

    fun setManagerKey(key: String) {
        this.manager.materialSavePath = key
    }

    fun setManagerClass(managerClass: Class<out ViewComponent>) {
        this.manager.activityClass = managerClass
    }

    /**
     * Equal items get the shared payload. Unequal items return null.
     */
    override fun diffPayload(oldItem: IMaterial, newItem: IMaterial): Payload<IMaterial>? {
        return if (oldItem == newItem) payload else null
    }

    /**
     * The value half is always 1. For an index inside the list the key is the item's class hash,
     * and past the end it is defaultType.
     */
    override fun getSpecialType(position: Int): KeyValuePair<Int, Int> {
        return KeyValuePair(
            if (position >= itemCount) defaultType
            else getItem(position)::class.java.hashCode(), 1)
    }
}
