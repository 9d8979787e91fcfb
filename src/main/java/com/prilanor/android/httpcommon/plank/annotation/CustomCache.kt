package com.prilanor.android.httpcommon.plank.annotation

import java.util.concurrent.TimeUnit

/**
 * Cache of a @GET function for maxAge units of time.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class CustomCache(val maxAge: Int, val unit: TimeUnit = TimeUnit.SECONDS, val loadStale: Boolean = false)
