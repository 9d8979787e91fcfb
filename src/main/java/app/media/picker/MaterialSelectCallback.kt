/*
 * Keeps a library item's selection in step with a list of selected materials: when the item's
 * membership differs from the select view's state, selectItem is called on the manager.
 */
package app.media.picker

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.material.IMaterial
import selnelio.medialib.ui.adapter.holder.VideoLibViewHolder

class MaterialSelectCallback(val holder: VideoLibViewHolder) : ValueCallback<ArrayList<IMaterial>?> {

    override fun onComplete(value: ArrayList<IMaterial>?) {
        val check = value?.contains(holder.item)
        // A null list makes check null, which never equals a Boolean, so selectItem is called
        // whenever the list is null.
        if (check != holder.tvSelect.isSelected) {
            holder.manager.selectItem(holder.item as IMaterial)
        }
    }
}
