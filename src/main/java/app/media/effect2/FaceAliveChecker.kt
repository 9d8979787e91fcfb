/*
 * Uploads a file and then asks the server whether it shows a live face, reporting true or false to
 * the callback. An upload error reports false at once. After a successful upload, the file URL is
 * posted to the check endpoint, and FaceAliveCallback turns that reply into the boolean.
 */
package app.media.effect2

import app.upload.UploadTask
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import selnelio.medialib.http.EffectClient
import org.json.JSONObject

/**
 * 人脸出境检测
 */
internal class FaceAliveChecker(val client: EffectClient, val callback: ValueCallback<Boolean>) : UploadTask() {

    override fun onError2(message: String?) {
        super.onError2(message)
        callback.onComplete(false)
    }

    override fun onSuccess2(url: String, path: String?) {
        super.onSuccess2(url, path)
        client.engine.post(
            client.generateAPIUrl("effects/face/alive/check"),
            hashMapOf("fileUrl" to url),
            FaceAliveCallback(callback)
        )
    }

    class FaceAliveCallback(val callback: ValueCallback<Boolean>) : HttpClientBase.PojoCallback<String>() {

        override fun onError(error: ClientError?): Boolean {
            callback.onComplete(false)
            // Reports false first, then leaves the return value to the base callback.
            return super.onError(error)
        }

        override fun onSuccess(entity: String) {
            // The reply body is read as a JSON object; org.json's getBoolean throws if "alive" is
            // missing or not a boolean.
            val alive = JSONObject(entity)
            callback.onComplete(alive.getBoolean("alive"))
        }
    }
}
