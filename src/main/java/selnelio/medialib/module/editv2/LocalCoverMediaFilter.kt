/*
 * Keeps files that pass defaultFilter(false) and whose smaller dimension is above 50, so 50x1000
 * fails and 60x60 passes.
 */
package selnelio.medialib.module.editv2

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.media.content.MediaScanner

object LocalCoverMediaFilter: MediaScanner.MediaFilter {
    override fun onFilter(file: MediaFile): Boolean {
        return (file.defaultFilter(false) && minOf(file.width, file.height) > 50)
    }
}
