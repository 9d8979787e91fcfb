/*
 * Builds IllegalArgumentException values whose messages name the offending Kotlin function, and
 * optionally one of its parameters, plus a helper that fails on null.
 */
package com.prilanor.android.httpcommon.plank.utils

import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.jvm.javaMethod

fun FunctionException(function: KFunction<*>, message: String, cause: Throwable? = null): RuntimeException = IllegalArgumentException(
    "${function.javaMethod?.declaringClass?.name}#${function.name} $message",
    cause
)

/**
 * For parameter 1 named id of function get in a class Api, the message reads "Api#get (parameter#1
 * id) message".
 */
fun ParameterException(function: KFunction<*>, parameter: KParameter, message: String) =
    FunctionException(function, "(parameter#${parameter.index} ${parameter.name})" + " $message")

fun <T> T?.requireNonNull(name: String): T {
    return this ?: throw NullPointerException("${name} == null")
}
