package com.prilanor.android.httpcommon.plank.annotation

/**
 * HTTP HEAD of the path.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class HEAD(val path: String = "")
