package com.prilanor.android.httpcommon.plank.annotation

/**
 * HTTP DELETE of the path; @Field, @FieldMap or @Body give the body.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class DELETE(val path: String = "")
