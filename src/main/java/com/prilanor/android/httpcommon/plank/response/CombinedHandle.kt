/*
 * Builds one response interceptor for a request factory by creating each listed interceptor class
 * and chaining them in list order with plus, so the first one listed runs first. Null instances
 * are skipped. The result is null when no classes are listed or every instance is null. A class
 * that cannot be created stops the whole build with a RuntimeException.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.plank.RequestFactory
import java.io.Serializable
import kotlin.reflect.KClass

internal fun <T: Serializable> RequestFactory.combinedInterceptor(): ResponseInterceptor<T>? {
    var interceptor: ResponseInterceptor<T>? = null
    interceptorClasses?.forEach {
        val append = createInterceptor<T>(it)
        // While the chain is still empty, the new instance becomes its start, even when that
        // instance is null.
        if (interceptor == null) {
            interceptor = append
            return@forEach
        }
        if (append != null) {
            interceptor = interceptor?.plus(append)
        }
    }
    return interceptor
}

@Suppress("UNCHECKED_CAST")
private fun <T: Serializable> createInterceptor(kClass: KClass<out ResponseInterceptor<*>>): ResponseInterceptor<T>? {
    val javaClass = kClass.java
    return try {
         javaClass.newInstance() as? ResponseInterceptor<T>
     } catch (e: Throwable) {
        val name = "${javaClass.declaringClass?.simpleName}.${javaClass.simpleName}"
        // An InstantiationException gets the message asking for a no-argument constructor. Any
        // other failure is reported as an inaccessible constructor.
        val message = if (e is InstantiationException) {
            "${name}需要无参构造函数"
        } else {
            "无法访问${name}的构造函数，创建对象失败"
        }
        throw RuntimeException(message, e)
    }
}
