/*
 * Builds a call's response interceptor by creating each declared interceptor class through
 * reflection and chaining them with plus, then appending an interceptor passed as an argument.
 * Declared classes come first, in order, and the result is null when neither source gives one.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.plank.RequestFactory
import java.io.Serializable
import kotlin.reflect.KClass

fun <T : Serializable> RequestFactory.combinedInterceptor(args: Array<Any>): ResponseInterceptor<T>? {
    var result = interceptorClasses?.fold(null as ResponseInterceptor<T>?) { acc, clazz ->
        val interceptor = createInterceptor<T>(clazz)
        if (acc == null) interceptor else if (interceptor != null) acc.plus(interceptor) else acc
    }

    // An interceptorIndex of -1 means no such argument; otherwise the argument is read at
    // interceptorIndex - 1, so 2 reads args[1].
    args.takeIf { interceptorIndex != -1 }?.let{ it[interceptorIndex - 1] as? ResponseInterceptor<T> }?.let {
        result = result?.plus(it) ?: it
    }
    return result
}

private fun <T : Serializable> createInterceptor(kClass: KClass<out ResponseInterceptor<*>>): ResponseInterceptor<T>? {
    try {
        return kClass.java.newInstance() as? ResponseInterceptor<T>
    } catch (e: Exception) {
        val canonicalName = kClass.qualifiedName
        // Any creation failure is rethrown as a plain Exception wrapping the original, with a
        // message chosen by the case: InstantiationException, an object singleton class, or
        // otherwise an unreachable constructor.
        val text = when (e) {
            is InstantiationException -> {
                "${canonicalName}需要无参构造函数"
            }
            else -> {
                if (kClass.objectInstance != null) {
                    "${canonicalName}为object单例，不支持传入object单例的class"
                } else {
                    "无法访问${canonicalName}的构造函数，创建对象失败"
                }
            }
        }
        throw Exception(text, e)
    }
}
