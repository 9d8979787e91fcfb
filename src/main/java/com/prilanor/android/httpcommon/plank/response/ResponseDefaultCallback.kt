/*
 * Adapts a single-object HTTP callback to a typed Callback by wrapping the parsed object in a
 * DefaultResult before passing it to the delegate as T.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import java.io.Serializable

/**
 * ResponseDefaultCallback
 * */
class ResponseDefaultCallback<T> internal constructor(
    type: Class<*>,
    private val delegate: Callback<T>
): HttpClientBase.DefaultCallback<Serializable>(null, type) {

    override fun onError(error: ClientError): Boolean {
        // The delegate decides first. A true return marks the error as handled and skips the base
        // handling.
        return delegate.onError(error) || super.onError(error)
    }

    override fun onSuccess(data: Serializable) {
        @Suppress("UNCHECKED_CAST")
        val defaultResult = DefaultResult(data) as T
        delegate.onSuccess(defaultResult)
    }
}
