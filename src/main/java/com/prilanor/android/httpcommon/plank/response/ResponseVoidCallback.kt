/*
 * Adapts a bodiless HTTP callback to a typed Callback, reporting success as Unit.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError

/**
 * ResponseVoidCallback
 * */
class ResponseVoidCallback<T> internal constructor(
    private val delegate: Callback<T>
): HttpClientBase.VoidCallback() {

    override fun onError(error: ClientError): Boolean {
        // The delegate goes first, and base error handling runs only if it returns false.
        return delegate.onError(error) || super.onError(error)
    }

    override fun onSuccess() {
        @Suppress("UNCHECKED_CAST")
        delegate.onSuccess(Unit as T)
    }
}
