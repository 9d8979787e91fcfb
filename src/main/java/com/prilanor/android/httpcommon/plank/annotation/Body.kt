package com.prilanor.android.httpcommon.plank.annotation

/**
 * The whole request body (converted to an HttpBody).
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Body
