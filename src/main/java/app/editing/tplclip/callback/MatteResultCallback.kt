/*
 * Bridges a matting listener into a suspended coroutine. A result URI resumes it normally, while
 * any stage or progress notification resumes it with an exception carrying a localized message.
 */
package app.editing.tplclip.callback

import com.selvinor.module.editing.R
import com.selvinor.module.editing.template.ImportTplToClipActivity
import app.album.matte.segment.MatteStageListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MatteResultCallback(
    val continuation: CancellableContinuation<String>,
    val activity: ImportTplToClipActivity
) : MatteStageListener {

    /**
     * Stages 1 and 2 map to specific tips, and any other stage gets a generic message with the
     * stage number.
     */
    override fun notifyStage(stage: Int) {
        continuation.resumeWithException(
            when (stage) {
                1 -> IllegalArgumentException(activity.getString(R.string.clip_matte_tips_invalid_image))
                2 -> IllegalArgumentException(activity.getString(R.string.clip_matte_tips_image_too_tiny))
                else -> IllegalArgumentException("抠图数据不合法: $stage")
            }
        )
    }

    /**
     * Only the first notification may resume the continuation; a later resume throws
     * IllegalStateException from the coroutine library.
     */
    override fun notifyResult(uri: String) {
        continuation.resume(uri)
    }

    override fun notifyProgress(progress: Int) {
        continuation.resumeWithException(
            when (progress) {
                // A progress of exactly 100 means the queue is full; every other value reports a
                // general failure with the value appended.
                100 -> RuntimeException(activity.getString(R.string.clip_matte_tips_queue_full) + " -- $progress")
                else -> RuntimeException(activity.getString(R.string.clip_matte_fail) + " -- $progress")
            }
        )
    }
}
