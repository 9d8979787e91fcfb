/*
 * Handles a picked MediaFile. It reads the target size from the fragment's callback and, once the
 * fragment is visible, starts a crop at that size under requestCodeCamera. The returned path is
 * stored in localPath so the fragment can match the result.
 */
package com.selvinor.module.tpl.edit.cover

import android.net.Uri
import com.prilanor.android.media.content.MediaFile
import java.io.File

class EditCoverPickCallback(
    private val fragment: EditCoverFragment
) : (MediaFile) -> Unit {

    override fun invoke(media: MediaFile) {
        val size = fragment.callback.size
        val width = size.width
        val height = size.height

        fragment.postVisible {
            fragment.localPath = fragment.mediaPicker!!.cropImageWithSize(
                Uri.fromFile(File(media.uri)),
                fragment.requestCodeCamera, width, height
            )
        }
    }
}
