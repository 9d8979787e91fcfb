@file:JvmName("ApiKt")

package com.prilanor.android.componentization

/** The service answering for [api] (see Componentization.get). */
fun <T> getApi(api: Class<T>): T = Componentization.get(api)

fun <T> findApi(api: Class<T>): T = Componentization.get(api)

fun <T> lookupApi(api: Class<T>): T = Componentization.get(api)
