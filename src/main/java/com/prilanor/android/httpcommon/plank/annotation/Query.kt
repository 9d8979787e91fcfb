package com.prilanor.android.httpcommon.plank.annotation

/**
 * A query parameter of the URL.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Query(val name: String = "")
