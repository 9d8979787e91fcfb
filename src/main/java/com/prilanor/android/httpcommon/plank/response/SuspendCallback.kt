/*
 * Bridges a Plank Callback to a coroutine: the error resumes the continuation with the
 * interceptor's throwable or the error itself, and success with the interceptor's value.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcore.ClientError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes a suspended Plank call with its answer (after the interceptor) or its error.
 */
class SuspendCallback<T>(
    private val continuation: Continuation<T>,
    private val interceptor: ResponseInterceptor<T>?
) : Callback<T> {

    override fun onError(error: ClientError): Boolean {
        val result = interceptor?.interceptError(error) ?: error
        continuation.resumeWithException(result)
        return false
    }

    override fun onSuccess(data: T) {
        // With no interceptor, or when interceptSuccess returns null, the coroutine resumes with
        // data unchanged.
        continuation.resume(interceptor?.interceptSuccess(data) ?: data)
    }
}
