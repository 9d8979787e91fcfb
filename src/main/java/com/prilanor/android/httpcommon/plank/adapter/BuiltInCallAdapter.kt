/*
 * Enqueues the call with the first argument that is a ResponseCallback, if any, and returns its
 * engine controller only when the call is a RealCall.
 */
package com.prilanor.android.httpcommon.plank.adapter

import com.prilanor.android.httpcommon.plank.Call
import com.prilanor.android.httpcommon.plank.RealCall
import vendor.http.client.engine.HttpEngine
import vendor.http.client.engine.HttpCallback
import com.prilanor.android.httpcommon.plank.response.ResponseCallback
import java.io.Serializable

internal fun <T: Serializable> Call<T>.enqueueWithArgs(args: Array<Any>): HttpEngine.Controller? {
    (args.find { it is ResponseCallback } as? HttpCallback<T>)?.let { enqueue(it) }
    return (this as? RealCall)?.httpController
}
