package app.album.matte

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.Scene
import com.prilanor.android.module.api.material.PhotoAlbumStyle

/**
 * Defaults to AlbumService; the field is a var, so it can be reassigned.
 */
object AlbumHelper {

    @AutoWired
    @JvmField
    var albumAPI: AlbumAPI = AlbumService

    fun openAlbum(
        component: ViewComponent,
        scene: Scene,
        onSelect: (MediaFile) -> Unit
    ) {
        // Opens the album for a single pick: matte and ads are off; the chosen file goes to onSelect
        // and the album closes (a failure stays, with a toast on component).
        val scanConfig = AlbumScanConfig(1, 1, 1, false, null).apply {
            matteEnable = false
            selector = FileSelector(onSelect, component)
        }
        val style = PhotoAlbumStyle().apply {
            maxMultiSelectNum = 1
            adEnable = false
        }
        albumAPI.openAlbum(component, OpenAlbumParams(scanConfig, style, scene = scene))
    }
}
