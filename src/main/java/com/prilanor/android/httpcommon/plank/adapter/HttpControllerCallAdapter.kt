/*
 * Serves methods that return RequestHandle. adapt enqueues the call with the first HttpTask among
 * the arguments, or null if there is none, and returns the resulting handle.
 */
package com.prilanor.android.httpcommon.plank.adapter

import app.http.core.RequestHandle
import com.prilanor.android.httpcommon.plank.Call
import java.io.Serializable
import java.lang.reflect.Type

internal object HttpControllerCallAdapter: CallAdapter<Serializable, RequestHandle> {
    override val responseType: Type = Serializable::class.java

    override fun adapt(call: Call<Serializable>, args: Array<Any?>): RequestHandle {
        return call.enqueue(getCallback(args))
    }
}
