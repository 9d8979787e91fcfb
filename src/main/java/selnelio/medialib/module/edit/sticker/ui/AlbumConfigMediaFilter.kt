/*
 * Accepts a scanned media file only if its default filter passes and its smaller dimension exceeds
 * 50; for example, 640x40 is rejected.
 */
package selnelio.medialib.module.edit.sticker.ui

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.media.content.MediaScanner
import kotlin.math.min

internal object AlbumConfigMediaFilter : MediaScanner.MediaFilter {

    override fun onFilter(file: MediaFile): Boolean {
        return (file.defaultFilter(true) && min(file.width, file.height) > 50)
    }
}
