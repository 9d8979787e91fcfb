/*
 * An HTTP callback for the live-active check that ignores a successful result and returns true for
 * every error.
 */
package com.selvinor.SelneLio.common.helper

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError

class LiveActiveCallback : HttpClientBase.DefaultCallback<String>() {
    override fun onSuccess(value: String) {
    }

    override fun onError(error: ClientError?): Boolean {
        return true
    }
}
