/*
 * An empty adapter shell whose nested holder binds MediaFile items through LocalRvHolderBase and
 * adds no behaviour of its own.
 */
package selnelio.medialib.module.flip

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.base.LocalRvHolderBase

class VideoListAdapter {

    /**
     * Holder for MediaFile items.
     */
    class VH protected constructor(itemView: android.view.View, component: com.prilanor.android.app.core.ViewComponent) : LocalRvHolderBase<MediaFile>(itemView, component) {

    }
}
