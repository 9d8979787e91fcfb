/*
 * Picks a built-in adapter from the method's raw return type: void maps to UnitCallAdapter,
 * RequestHandle to HttpControllerCallAdapter, and any other type returns null.
 */
package com.prilanor.android.httpcommon.plank.adapter

import app.http.core.RequestHandle
import com.prilanor.android.httpcommon.plank.Plank
import java.lang.reflect.Method
import java.lang.reflect.Type

internal class BuiltInCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, method: Method, plank: Plank): CallAdapter<*, *>? {
        return when {
            returnType == Void.TYPE -> UnitCallAdapter
            returnType.isClassOf(RequestHandle::class) -> HttpControllerCallAdapter
            else -> null
        }
    }
}
