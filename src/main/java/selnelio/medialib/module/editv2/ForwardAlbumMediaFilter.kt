/*
 * Media scanner filter that keeps files passing defaultFilter(false) whose shorter side exceeds
 * 50. A 40x800 file is rejected; 51x51 is kept.
 */
package selnelio.medialib.module.editv2

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.media.content.MediaScanner

object ForwardAlbumMediaFilter: MediaScanner.MediaFilter {
    override fun onFilter(file: MediaFile): Boolean {
        return (file.defaultFilter(false) && minOf(file.width, file.height) > 50)
    }
}
