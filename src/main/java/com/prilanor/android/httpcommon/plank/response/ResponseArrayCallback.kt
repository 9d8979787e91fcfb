/*
 * Adapts a list-shaped HTTP callback to a typed Callback. The parsed list and extra are wrapped in
 * a ListResult and passed to the delegate as T.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import java.io.Serializable

/**
 * ResponseArrayCallback
 * */
class ResponseArrayCallback<T> internal constructor(
    type: Class<*>,
    private val delegate: Callback<T>
): HttpClientBase.ArrayCallback<Serializable>(null, type) {

    override fun onError(error: ClientError): Boolean {
        // The delegate sees the error first, and the base class handles it only when the delegate
        // returns false.
        return delegate.onError(error) || super.onError(error)
    }

    override fun onSuccess(data: List<Serializable>, extra: String?) {
        @Suppress("UNCHECKED_CAST")
        val listResult = ListResult(data, extra) as T
        delegate.onSuccess(listResult)
    }
}
