package com.prilanor.android.httpcommon.plank.annotation

/**
 * A field of the request body. With isNullValid false a null value is left out.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Field(val name: String = "", val isNullValid: Boolean = true)
