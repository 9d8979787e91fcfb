package app.media2.progress

import app.media.api.UploadProgressCallback
import app.media.maker.base.MakerListener

/**
 * Hands a maker's state reports (state, progress, message) on to an optional progress callback.
 */
class ProgressCallbackWrapper(private val callback: UploadProgressCallback?) : MakerListener, UploadProgressCallback {

    override fun reportState(state: Int, progress: Float, message: String?) {
        callback?.onUpdate(state, progress, message)
    }

    override fun onUpdate(index: Int, progress: Float, title: String?) {
        callback?.onUpdate(index, progress, title)
    }
}
