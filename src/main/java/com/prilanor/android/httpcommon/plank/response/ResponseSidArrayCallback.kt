/*
 * Adapts a list-with-sid HTTP callback to a typed Callback. It packs the sid, list and extra into
 * a SidListResult and passes it to the delegate as T.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import java.io.Serializable

/**
 * ResponseSidArrayCallback
 * */
class ResponseSidArrayCallback<T> internal constructor(
    type: Class<*>,
    private val delegate: Callback<T>
): HttpClientBase.SidArrayCallback<Serializable>(null, type) {

    override fun onError(error: ClientError): Boolean {
        // The delegate goes first. A true return means the error is handled, so the base class is
        // skipped.
        return delegate.onError(error) || super.onError(error)
    }

    override fun onSuccess(sid: String, data: List<Serializable>, extra: String?) {
        @Suppress("UNCHECKED_CAST")
        val sidListResult = SidListResult(sid, data, extra) as T
        delegate.onSuccess(sidListResult)
    }
}
