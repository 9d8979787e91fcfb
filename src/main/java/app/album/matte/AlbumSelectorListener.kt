package app.album.matte

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.media.content.MediaFile

/**
 * Hands the file the user picks to onSelect on the component's UI thread; the picker then takes
 * it no further.
 */
class AlbumSelectorListener(
    private val onSelect: (MediaFile) -> Unit,
    private val component: ViewComponent
) : AlbumScanConfig.AlbumSelector {

    override fun onSelect(file: MediaFile): Boolean {
        component.postUI { onSelect.invoke(file) }
        return true
    }
}
