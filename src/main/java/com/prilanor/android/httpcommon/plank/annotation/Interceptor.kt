package com.prilanor.android.httpcommon.plank.annotation

import com.prilanor.android.httpcommon.plank.response.ResponseInterceptor
import kotlin.reflect.KClass

/**
 * Interceptors (classes with a no-arg constructor) that see the answer of the function first.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Interceptor(vararg val interceptorClasses: KClass<out ResponseInterceptor<*>>)
