package com.prilanor.android.httpcommon.plank.annotation

/**
 * Marks an interface that Plank.create can implement.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ApiService
