/*
 * A media-scanner filter that accepts a file exactly when its defaultFilter(true) check passes.
 */
package com.prilanor.android.module.handler

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.media.content.MediaScanner

object ChatAlbumFilter : MediaScanner.MediaFilter {

    override fun onFilter(file: MediaFile): Boolean {
        return file.defaultFilter(true)
    }
}
