package com.prilanor.android.httpcommon.plank.annotation

/**
 * Fields of the request body from a Map<String, Serializable>.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class FieldMap(val isNullValid: Boolean = true)
