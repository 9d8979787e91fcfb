/*
 * Handles an album pick by giving the frame's postVisible a block that asks its photo picker to
 * crop the picked file at the clip config's output size.
 */
package com.selvinor.module.editing.design.freeze

import android.net.Uri
import com.prilanor.android.media.content.MediaFile
import java.io.File

internal class OpenAlbumCallback(
    private val frame: FragmentFreezeFrame,
) : (
    MediaFile
) -> Unit {
    override fun invoke(entity: MediaFile) {
        // Needs mClipConfig to be set; the size is read now, before the posted block runs.
        val outSize = frame.mClipConfig!!.outSize
        val outputWidth = outSize.width
        val outputHeight = outSize.height
        frame.postVisible {
            frame.photoPicker.value.cropImageWithSize(
                Uri.fromFile(
                    File(entity.uri)),
                102, outputWidth, outputHeight)
        }
    }
}
