package com.prilanor.android.httpcommon.plank.annotation

/**
 * Query parameters from a Map<String, *>.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class QueryMap
