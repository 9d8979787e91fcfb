/*
 * Defines how a Call becomes a service method's return value. A Factory inspects the return type
 * and method to supply an adapter, and by default returns null.
 */
package com.prilanor.android.httpcommon.plank.adapter

import com.prilanor.android.httpcommon.plank.Call
import com.prilanor.android.httpcommon.plank.Plank
import com.prilanor.android.httpcommon.plank.extensions.ReflectSupport
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.Type

interface CallAdapter<R:Serializable, T> {
    val responseType: Type

    fun adapt(call: Call<R>, args: Array<Any?>): T

    abstract class Factory: ReflectSupport {
        open fun get(returnType: Type, method: Method, plank: Plank): CallAdapter<*, *>? = null
    }
}
