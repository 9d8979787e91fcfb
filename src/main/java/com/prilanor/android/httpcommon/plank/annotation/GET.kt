package com.prilanor.android.httpcommon.plank.annotation

/**
 * HTTP GET of the path (relative to the Plank base URL; {name} parts filled by @Path).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class GET(val path: String = "")
