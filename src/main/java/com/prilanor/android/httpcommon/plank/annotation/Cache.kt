package com.prilanor.android.httpcommon.plank.annotation

import com.prilanor.android.httpcore.internal.CacheStrategy

/**
 * Cache strategy of a @GET function.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Cache(val strategy: CacheStrategy = CacheStrategy.JustNow, val loadStale: Boolean = false)
