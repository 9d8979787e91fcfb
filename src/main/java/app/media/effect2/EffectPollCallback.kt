/*
 * Polls the status of a batch of effect tasks and reports them as they finish. onSuccess keeps the
 * shared results map keyed by task id and calls onItem once for each task it sees leave
 * "processing". onPolling stops the poll once no task in the latest response is still processing.
 * onPostPollFinish then passes either the final results or an error message to onFinish. A
 * cancellation after at least one response also tells the server to cancel the tasks in taskIds.
 */
package app.media.effect2

import app.http.core.HttpResponse
import app.http.core.IntPair
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import selnelio.medialib.R
import selnelio.medialib.http.EffectClient
import selnelio.medialib.tpl.EffectResult
import selnelio.medialib.tpl.TaskResult

internal class EffectPollCallback(
    val results: MutableMap<String, EffectResult>,
    val onItem: (EffectResult) -> Unit,
    val onFinish:(Pair<List<EffectResult>?, String?>)-> Unit,
    val client: EffectClient,
    val taskIds: ArrayList<String>
) : HttpClientBase.PojoCallback<TaskResult>() {

    override fun getConfig(): IntPair? {
        // Returns no config before the first response arrives; after that the pair carries 1000
        // and the server-supplied delay from the latest entity.
        return if (entity == null) null else IntPair(1000, entity.delay)
    }

    override fun onError(error: ClientError): Boolean {

        // The cancel request is only sent once a response exists, so it only covers tasks the
        // server has already accepted; its result is ignored.
        if (error.isCancel && entity != null) {
            client.engine.putObject(
                client.generateAPIUrl("effects/cancel"),
                hashMapOf("taskIds" to taskIds),
                null
            )
        }

        return true
    }

    override fun onPolling(response: HttpResponse): Boolean {
        super.onPolling(response)

        // 查询是否还在轮训中
        var processing = false
        // Any single task still "processing" keeps the poll going; returning true ends it.
        entity.results.forEach {
            processing = processing or (it.status == "processing")
        }

        return !processing
    }

    override fun onPostPollFinish(response: HttpResponse?) {
        super.onPostPollFinish(response)

        // A null response and a client error both end in onFinish with a null result list and a
        // user-facing message.
        if (response == null || clientError != null) {
            // 轮训错误了, 通过回调到上层
            val errorMsg: String = when {
                response == null -> {
                    client.viewComponent.getAppString(R.string.tpl_common_effect_error_waiting_retry)
                }
                // Server errors show the server's own message; network and other errors use
                // localized retry strings.
                clientError!!.isServer -> {
                    clientError!!.msg
                }
                clientError!!.isNetwork -> {
                    client.viewComponent.getAppString(R.string.network_exception_waiting_retry)
                }
                else -> {
                    client.viewComponent.getAppString(R.string.tpl_common_effect_error_waiting_retry)
                }
            }
            onFinish(null to errorMsg)
        } else if (response.content != null) {
            // 成功, 回调结果到上层
            onFinish(entity.results to null)
        }
    }

    override fun onSuccess(entity: TaskResult) {

        // The first response seeds the map, so those entries are the same objects and cannot
        // trigger onItem on that pass.
        if (results.isEmpty()){
            entity.results.forEach {
                results[it.taskId] = it
            }
        }

        entity.results.forEach {result->
            results[result.taskId]?.apply {

                // Only a change from "processing" to "failed" or "complete" fires onItem, and the
                // entry is then replaced. A task that is already finished is never reported twice.
                if (status == "processing" && (result.status == "failed" || result.status == "complete")){
                    onItem(result)
                    this@EffectPollCallback.results[result.taskId] = result
                }
            }
        }
    }
}
