/*
 * Runs once to insert a media file into the device album, then posts the returned string to the
 * callback through the component's UI poster. The MIME type found for the path chooses between
 * image insertion and video insertion.
 */
package app.media.forward

import android.text.TextUtils
import app.media.MediaUtils
import common.android.kit.media.MediaProbe
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.Future

class AlbumInsertTask(
    val path: String,
    val component: ViewComponent,
    val callback: Future.Complete<String>
) : Runnable {

    override fun run() {
        val mime = MediaUtils.getMimeType(path)
        MediaNavigator.logger.error("insert to album... file mime-type: $mime")
        // An empty MIME type, or one without "video" such as "image/png", goes to image insertion,
        // while "video/mp4" goes to video insertion.
        val uri = if (TextUtils.isEmpty(mime) || !mime.contains("video")) {
            MediaProbe.insertImage(
                component.appContext,
                "selnelio",
                path,
                "selnelio poster",
                true
            )
        } else {
            MediaProbe.insertVideo(
                component.appContext,
                "selnelio",
                path,
                "selnelio",
                true
            )
        }

        // The callback is delivered through postUI rather than directly on the thread that ran
        // this task.
        component.postUI {
            callback.onComplete(uri)
        }
    }
}
