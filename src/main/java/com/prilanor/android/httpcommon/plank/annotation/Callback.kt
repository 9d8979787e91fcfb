package com.prilanor.android.httpcommon.plank.annotation

/**
 * The callback (an HttpTask) that receives the answer of a function returning nothing.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Callback
