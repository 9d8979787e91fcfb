package com.prilanor.android.httpcommon.plank

import android.os.Build
import java.lang.reflect.Method

internal class ServiceHelper(
    private val service: Class<*>
) {
    /**
     * Kotlin puts interface default bodies in a nested DefaultImpls class. Keyed by name only, so
     * overloads sharing a name keep just the last one.
     */
    private val kotlinDefaultFunctionMap: Map<String, Method>? =
        service.declaredClasses
            .firstOrNull { it.simpleName == "DefaultImpls" }?.declaredMethods
            ?.associateBy { it.name }

    fun invokeDefault(method: Method, proxy: Any, args: Array<Any?>): Any? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && method.isDefault) {
            return method.invoke(null, *args)
        }
        // Throws when there is no DefaultImpls class or no method of that name.
        val defaultMethod = kotlinDefaultFunctionMap?.get(method.name)
            ?: throw IllegalArgumentException("${method.declaringClass.simpleName}.${method.name}没有默认实现")
        // DefaultImpls methods are static and take the interface instance first, so the proxy goes
        // ahead of the call arguments.
        return defaultMethod.invoke(null, proxy, *args)
    }

    fun isDefault(method: Method): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && method.isDefault) {
            return true
        }
        // With no DefaultImpls class, only Java default methods count.
        return kotlinDefaultFunctionMap?.containsKey(method.name) ?: false
    }
}
