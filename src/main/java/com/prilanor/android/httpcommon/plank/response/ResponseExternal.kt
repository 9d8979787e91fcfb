package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcore.ClientError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResponseExternal<T>(
    continuation: Continuation<T?>,
    private val interceptor: ResponseInterceptor<T>?
) : Callback<T> {

    /**
     * The continuation is resumed exactly once per call, by either onError or onSuccess.
     */
    private val continuation: Continuation<T?> = continuation

    override fun onError(error: ClientError): Boolean {
        // The interceptor sees the error before the coroutine fails with it.
        interceptor?.interceptError(error)
        continuation.resumeWithException(error)
        return true
    }

    override fun onSuccess(data: T) {
        // A null from the interceptor keeps the original data.
        continuation.resume(interceptor?.interceptSuccess(data)?: data)
    }
}
