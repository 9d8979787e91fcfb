package app.media.forward

import android.text.TextUtils
import app.media.MediaUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.Future

class AlbumInsertTask(
    val path: String,
    val component: ViewComponent,
    val callback: Future.Complete
) : Runnable {

    override fun run() {
        val mime = MediaUtils.getMimeType(path)
        MediaNavigator.logger.error("insert to album... file mime-type: $mime")
        // A missing mime type, or any type without "video", is inserted as a photo.
        val uri = if (TextUtils.isEmpty(mime) || !mime.contains("video")) {
            MediaUtils.insertPhoto(
                component.appContext,
                "selnelio",
                path,
                "selnelio poster",
                true
            )
        } else {
            MediaUtils.insertVideo(
                component.appContext,
                "selnelio",
                path,
                "selnelio",
                true
            )
        }

        // The completion is posted to the UI thread with the inserted uri.
        component.postUI {
            callback.onComplete(uri)
        }
    }
}
