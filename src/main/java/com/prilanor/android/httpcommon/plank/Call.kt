/*
 * A request call with a Serializable result that can be enqueued with a callback, cancelled,
 * cloned, or awaited from a coroutine.
 */
package com.prilanor.android.httpcommon.plank

import app.http.HttpTask
import app.http.core.HttpRequest
import app.http.core.RequestHandle
import java.io.Serializable

interface Call<T> where T : Serializable {

    val request: HttpRequest

    public fun enqueue(callback: HttpTask<T>?): RequestHandle

    public fun cancel()

    public fun cloneCall(): Call<T>

    public suspend fun await(): T

}
