/*
 * Gives MediaScanner one shared, stateless filter object.
 */
package selnelio.medialib.camera

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.media.content.MediaScanner

/**
 * 媒体过滤器
 * */
object LoadAlbumFilter: MediaScanner.MediaFilter {

    /**
     * Adds no rules of its own; the result is exactly file.defaultFilter().
     */
    override fun onFilter(file: MediaFile): Boolean = file.defaultFilter()
}
