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
        // The coroutine fails with the interceptor's error, or the original one if it gives none.
        continuation.resumeWithException(interceptor?.interceptError(error) ?: error)
        return true
    }

    override fun onSuccess(data: T) {
        // A null from the interceptor keeps the original data.
        continuation.resume(interceptor?.interceptSuccess(data)?: data)
    }
}
