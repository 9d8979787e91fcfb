package com.prilanor.android.httpcommon.plank

import android.os.Build
import java.lang.invoke.MethodHandles
import java.lang.reflect.Method

internal class ServiceHelper(
    private val service: Class<*>
) {
    /**
     * Kotlin puts interface default bodies in a nested DefaultImpls class. Keyed by name and the
     * interface method's parameter types, so overloads sharing a name stay apart.
     */
    private val kotlinDefaultFunctionMap: Map<String, Method>? =
        service.declaredClasses
            .firstOrNull { it.simpleName == "DefaultImpls" }?.declaredMethods
            ?.associateBy { signatureKey(it.name, it.parameterTypes.drop(1)) }

    private fun signatureKey(name: String, paramTypes: List<Class<*>>): String =
        name + paramTypes.joinToString(",", "(", ")") { it.name }

    fun invokeDefault(method: Method, proxy: Any, args: Array<Any?>): Any? {
        // A default body runs on the proxy through invokespecial; privateLookupIn is there from API 33,
        // and below that Kotlin bodies still run through DefaultImpls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && method.isDefault) {
            return MethodHandles.privateLookupIn(method.declaringClass, MethodHandles.lookup())
                .unreflectSpecial(method, method.declaringClass).bindTo(proxy).invokeWithArguments(*args)
        }
        // Throws when there is no DefaultImpls class or no matching method.
        val defaultMethod = kotlinDefaultFunctionMap?.get(signatureKey(method.name, method.parameterTypes.toList()))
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
        return kotlinDefaultFunctionMap?.containsKey(signatureKey(method.name, method.parameterTypes.toList())) ?: false
    }
}
