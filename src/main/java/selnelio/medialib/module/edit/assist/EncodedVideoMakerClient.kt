/*
 * Passes video maker callbacks to an editor listener, posting each one on the render host's
 * handler. Start reports progress 0 with the flag set. Cancel and errors both go to onFailure. On
 * completion, a non-empty extra prefix in the host config makes the output get re-encoded
 * asynchronously into a new temp mp4, and the new path is reported. Otherwise the original path is
 * reported.
 */
package selnelio.medialib.module.edit.assist

import android.text.TextUtils

import com.prilanor.android.data.ValueCallback

import selnelio.venus.helper.IMakerClient

import com.prilanor.android.utils.ViewUtils

import common.kit.editor.render.host.EditorHost

import media.app.shared.edit.ExtraPrefixEncoder
import framework.core.lib.media.storage.EffectStorage

class EncodedVideoMakerClient(private val renderHelper: EditorHost, private val listener: EditorHost.Listener) : IMakerClient {

    override fun makeStarted() {
        renderHelper.handler.post { listener.onProgress(true, 0f) }
    }

    override fun makeProgress(progress: Double) {
        renderHelper.handler.post { listener.onProgress(false, progress.toFloat()) }
    }

    override fun makeException(exception: Exception?) {
        renderHelper.handler.post { listener.onFailure(exception?.message) }
    }

    override fun makeCanceled() {
        // A cancel reaches the listener as a failure with a null message.
        renderHelper.handler.post { listener.onFailure(null) }
    }

    override fun makeCompleted(path: String) {
        renderHelper.handler.post {
            val extraPrefix = renderHelper.mediaConfig?.videoExtraPrefix
            // The !! below is guarded because isEmpty returns true for null.
            if (renderHelper.mediaConfig != null && !TextUtils.isEmpty(extraPrefix)) {
                ViewUtils.runAsync(path, ExtraPrefixEncoder(path, EffectStorage.newFilePath("temp", "mp4"), extraPrefix!!, object: ValueCallback<String> {
                    override fun onComplete(s: String) { listener.onSuccess(s) }
                }))
            } else listener.onSuccess(path)
        }
    }
}
