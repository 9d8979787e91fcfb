/*
 * Adapts an HTTP void callback to a boolean ValueCallback: success reports true, while any error
 * reports false and then returns the base class's error result.
 */
package com.prilanor.android.camera

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError

class BuyPropCallback(private val callback: ValueCallback<Boolean>) : HttpClientBase.VoidCallback() {
    override fun onSuccess() {
        callback.onComplete(true)
    }

    override fun onError(error: ClientError?): Boolean {
        callback.onComplete(false)
        return super.onError(error)
    }
}
