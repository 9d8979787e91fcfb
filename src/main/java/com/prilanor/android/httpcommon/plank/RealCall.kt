/*
 * Runs one HTTP request built from a RequestFactory and the call arguments, either through a
 * caller-supplied HttpTask or by suspending until SuspendCallback resumes the coroutine. enqueue
 * stores the RequestHandle, which is what lets cancel reach the dispatched request.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcommon.plank.response.ResponseCompat
import com.prilanor.android.httpcommon.plank.response.SuspendCallback
import com.prilanor.android.httpcommon.plank.response.combinedInterceptor
import app.http.HttpTask
import app.http.core.HttpRequest
import app.http.core.RequestHandle
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.Serializable
import java.lang.reflect.Type

internal class RealCall<T : Serializable>(
    private val requestFactory: RequestFactory,
    private val responseType: Type,
    private val modelType: Type,
    private val args: Array<Any?>,
    private val httpClient: HttpClientBase
) : Call<T> {

    /**
     * Built once from args when the call is created; cloneCall rebuilds it from the same args.
     */
    override val request: HttpRequest = requestFactory.create(args)

    private var httpController: RequestHandle? = null

    /**
     * A RealCall may be enqueued only once, so sending the same request again needs this fresh
     * instance with the same inputs.
     */
    override fun cloneCall(): Call<T> =
        RealCall(requestFactory, responseType, modelType, args, httpClient)

    override suspend fun await() = suspendCancellableCoroutine<T> { continuation ->
        continuation.invokeOnCancellation { cancel() }
        val interceptor = requestFactory.combinedInterceptor<T>()
        val callback = SuspendCallback<T>(continuation, interceptor)
        val noUseInterceptor =
            ResponseCompat.getRawCallback<T>(responseType, modelType, callback)
        val realCallback =
            requireNotNull(noUseInterceptor as? HttpTask<T>) { "获取原始回调失败" }
        enqueue(realCallback)
    }

    override fun enqueue(task: HttpTask<T>?): RequestHandle {
        check(httpController == null) { "enqueue()只允许被调用一次" }
        return httpClient.engine.dispatch(request, task).also {
            httpController = it
        }
    }

    override fun cancel() {
        httpController?.cancel()
    }
}
