@file:JvmName("ApiKt")

package com.prilanor.android.componentization

/** The service answering for [api] (a do-nothing stand-in when no service of the app answers). */
fun <T> getApi(api: Class<T>): T = Componentization.get(api)

fun <T> findApi(api: Class<T>): T = Componentization.get(api)

fun <T> lookupApi(api: Class<T>): T = Componentization.get(api)
