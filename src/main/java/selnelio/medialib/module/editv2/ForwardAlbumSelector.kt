/*
 * Album selector that accepts each media file, because onSelect always returns true.
 */
package selnelio.medialib.module.editv2

import com.prilanor.android.entity.album.AlbumConfig
import com.prilanor.android.media.content.MediaFile

class ForwardAlbumSelector : AlbumConfig.AlbumSelector() {
    override fun onSelect(file: MediaFile): Boolean {
        return true
    }
}
