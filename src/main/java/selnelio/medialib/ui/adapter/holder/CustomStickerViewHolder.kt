/*
 * Holder for the custom sticker entry. A tap runs StickerShowTask through
 * AppUtils.checkPermissions with the storage-write permission, and the click is always consumed.
 */
package selnelio.medialib.ui.adapter.holder

import android.view.View
import app.media.picker.StickerShowTask
import app.util.AppUtils
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.module.api.material.IMaterial
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager

class CustomStickerViewHolder(
        adapter: MaterialAdapter,
        manager: MaterialAdapterManager,
        rootView: View
) : BaseMaterialViewHolder<IMaterial>(adapter, manager, rootView) {
    companion object {
        const val DEFAULT_STICKER_TYPE = 0x00
    }

    override fun onItemClickIntercept(): Boolean {
        // The task goes through the permission check instead of running directly.
        AppUtils.checkPermissions(this, StickerShowTask(this), LocalPermissionManager.Permission.StorageWrite)
        return true
    }
}
