/*
 * Completes a suspended topic-list request, resuming with the ClientError on failure or with the
 * fetched page merged into the Home templates.
 */
package app.template.detail

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.video.presenter.TemplateModel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TopicListCallback(
    private val continuation: CancellableContinuation<MutableList<MTopic>>,
    private val templateModel: TemplateModel
) : HttpClientBase.ArrayCallback<MTopic>() {
    override fun onError(error: ClientError): Boolean {
        continuation.resumeWithException(error)
        return super.onError(error)
    }

    override fun onSuccess(
        data: MutableList<MTopic>,
        flag: String?
    ) {
        // The cast requires the model's openType to be TplOpenType.Home; any other type throws
        // ClassCastException. toMutableList returns a new list.
        val result = templateModel.appendDeduped(
            (templateModel.openType as TplOpenType.Home).templates,
            data
        ).toMutableList()
        continuation.resume(result)
    }
}
