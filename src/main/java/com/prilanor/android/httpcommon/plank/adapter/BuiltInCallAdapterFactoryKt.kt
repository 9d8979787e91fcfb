/*
 * Returns the first HttpTask found among a call's arguments, cast to HttpTask<Serializable>, or
 * null when there is none.
 */
package com.prilanor.android.httpcommon.plank.adapter

import app.http.HttpTask
import java.io.Serializable

internal fun getCallback(os: Array<Any?>): HttpTask<Serializable>? {
    var callback: HttpTask<Serializable>? = null
    for (o in os) {
        if (o is HttpTask<*>) {
            @Suppress("UNCHECKED_CAST")
            callback = (o as HttpTask<Serializable>)
            break
        }
    }
    return callback
}
