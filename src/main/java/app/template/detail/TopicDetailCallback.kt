/*
 * Completes a suspended topic-detail request. Errors resume the continuation with the ClientError.
 * A successful topic is marked as a detail, its matching similar topic is selected, and each
 * similar topic is linked back to it before resuming.
 */
package app.template.detail

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.model.MTopic
import kotlinx.coroutines.CancellableContinuation
import java.io.Serializable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TopicDetailCallback(
    private val continuation: CancellableContinuation<MTopic>
) : HttpClientBase.PojoCallback<MTopic>() {

    override fun onError(error: ClientError): Boolean {
        continuation.resumeWithException(error)
        return super.onError(error)
    }

    override fun onSuccess(serializable: MTopic) {
        val topic = serializable
        topic.isDetail = true
        // Mark only the first similar topic matching this topic as selected
        for (similar in topic.similarTopics) {
            // Matching compares each similar topic's id with this topic's topicId.
            if (similar.id == topic.topicId) {
                similar.selected = true
                break
            }
        }
        topic.similarTopics.forEach {
            it.parent = topic
        }
        continuation.resume(topic)
    }
}
