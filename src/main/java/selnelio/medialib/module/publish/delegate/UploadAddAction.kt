/*
 * Appends one upload entry per path to the given list. Each entry goes to the `timeline` folder
 * and is tagged `video` or `image` according to the path's metadata.
 */
package selnelio.medialib.module.publish.delegate

import h.d.a.d0.upload.FileEntity
import app.util.AppUtils
import java.util.LinkedList

internal object UploadAddAction : (LinkedList<FileEntity>, List<String>) -> Unit {
    override fun invoke(entity: LinkedList<FileEntity>, paths: List<String>) {
        paths.forEach {
            // Starts as `video` and switches to `image` only when the path's metadata reports
            // `available()` as false.
            var type = "video"
            AppUtils.getMetaData(it).apply {
                if (!available()) type = "image"
            }
            val folder = "timeline"
            entity.add(FileEntity(it, type, folder))
        }
    }
}
