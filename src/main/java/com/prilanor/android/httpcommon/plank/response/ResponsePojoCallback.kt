/*
 * Adapts a plain-object HTTP callback to a typed Callback by passing the parsed object straight to
 * the delegate, with no wrapper.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import java.io.Serializable

/**
 * ResponsePojoCallback
 * */
class ResponsePojoCallback<T> internal constructor(
    type: Class<*>,
    private val delegate: Callback<T>
): HttpClientBase.PojoCallback<Serializable>(null, type) {


    override fun onError(error: ClientError): Boolean {
        // Errors reach the delegate first, and base handling runs only when the delegate returns
        // false.
        return delegate.onError(error) || super.onError(error)
    }

    override fun onSuccess(data: Serializable) {
        @Suppress("UNCHECKED_CAST")
        delegate.onSuccess(data as T)
    }
}
