/*
 * Maps a declared response type to the model type to parse and to the matching HTTP listener. The
 * wrapper types SidListResult, ListResult and DefaultResult resolve to their first type argument.
 * Unit stays Unit, and any other type counts as the model itself. getRawCallback picks the
 * listener by the same raw-type checks, in the same order.
 */
package com.prilanor.android.httpcommon.plank.response

import app.http.core.HttpListener
import com.prilanor.android.httpcommon.plank.extensions.ReflectSupport
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal object ResponseCompat: ReflectSupport {

    fun getModelType(responseType: Type): Type {
        val clazz = responseType.rawType
        if (clazz == SidListResult::class.java || clazz == ListResult::class.java || clazz == DefaultResult::class.java) {
            // A wrapper given without type arguments cannot be resolved, so it fails with
            // IllegalArgumentException.
            require(responseType is ParameterizedType) { "responseType解析失败，缺少泛型参数" }
            // 可能存在父类形式
            return responseType.getUpperBoundType(0)
        }
        if (clazz == Unit::class.java) {
            return Unit::class.java
        }
        return responseType
    }

    fun <T> getRawCallback(responseType: Type, classType: Type, callback: Callback<T>): HttpListener? {
        // No listener is built when classType is not a plain class, for example when it is a
        // parameterized type.
        if (classType !is Class<*>) {
            return null
        }
        val clazz = responseType.rawType
        if (clazz == SidListResult::class.java) {
            return ResponseSidArrayCallback(classType, callback)
        }
        if (clazz == ListResult::class.java) {
            return ResponseArrayCallback(classType, callback)
        }
        if (clazz == DefaultResult::class.java) {
            return ResponseDefaultCallback(classType, callback)
        }
        if (clazz == Unit::class.java) {
            return ResponseVoidCallback(callback)
        }
        // The fallback expects responseType itself to be a Class; for any other Type the cast
        // throws.
        return ResponsePojoCallback(responseType as Class<*>, callback)
    }
}
