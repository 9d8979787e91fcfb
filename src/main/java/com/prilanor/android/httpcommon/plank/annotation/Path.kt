package com.prilanor.android.httpcommon.plank.annotation

/**
 * Fills the {name} part of the path.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Path(val name: String = "")
