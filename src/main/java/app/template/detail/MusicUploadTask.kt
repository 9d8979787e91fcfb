/*
 * After a music file has been uploaded, registers it with the server and hands the result to a
 * suspended coroutine. onSuccess reads the file's duration and size and posts them, with the
 * uploaded URL and the topic's video id, to v2/music/upload. The continuation then resumes with
 * the returned MusicInfoByUser, or with null if that request fails; onFinish resumes it with null.
 */
package app.template.detail

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.upload.FailureEntity
import com.selvinor.SelneLio.model.upload.SuccessEntity
import com.selvinor.SelneLio.module.discover.publish.MusicInfoByUser
import com.selvinor.SelneLio.video.presenter.TemplateModel
import app.upload.result.UploadResultCallback
import kotlinx.coroutines.CancellableContinuation
import java.io.File
import java.io.Serializable
import kotlin.coroutines.resume

class MusicUploadTask constructor(
    private val templateModel: TemplateModel,
    private val filePath: String,
    private val topic: MTopic,
    private val continuation: CancellableContinuation<MusicInfoByUser?>
) : UploadResultCallback() {

    override fun onSuccess(entities: MutableList<SuccessEntity>) {
        val mediaInfo = templateModel.mediaKitApi.getMediaInfo(filePath)
        val videoId = topic.videoId ?: ""
        // Only the first entity's URL is used, so the list must hold at least one entry.
        val uploadResult = entities[0].url
        // Divides the duration by 1000 and keeps one decimal: 12345 gives "12.3", with the decimal
        // separator following the default locale.
        val duration = String.format("%.1f", mediaInfo.duration / 1000f)
        // Size in KiB as a float, so 2048 bytes becomes 2.0 and is sent as "2.0".
        val fileSize = File(filePath).length() / 1024F
        val httpClient = templateModel.topicListApi
        val params = HashMap<String, Any>().apply {
            put("videoId", videoId)
            put("musicSource", "byUser")
            put("musicUrl", uploadResult)
            put("isMute", false)
            put("duration", duration)
            put("fileSize", fileSize.toString())
        }
        httpClient.engine.postObject(
            httpClient.generateAPIUrlWithoutPrefix("v2/music/upload"),
            params,
            object : HttpClientBase.PojoCallback() {

                override fun onError(error: ClientError?): Boolean {
                    // A failed registration resumes the caller with null rather than with an
                    // exception.
                    continuation.resume(null)
                    return true
                }

                override fun onSuccess(serializable: Serializable) {
                    val resultData = serializable as MusicInfoByUser
                    continuation.resume(resultData)
                }
            }
        )
    }

    override fun onFinish(
        entities: MutableList<SuccessEntity>?,
        errors: MutableList<FailureEntity>
    ) {
        continuation.resume(null)
    }
}
