package selnelio.medialib.module.flip

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.base.LocalRvHolderBase

class VideoListAdapter {

    /**
     * Holder for MediaFile items; both base constructor arguments are passed as null.
     */
    class VH protected constructor() : LocalRvHolderBase<MediaFile>(null, null) {

    }
}
