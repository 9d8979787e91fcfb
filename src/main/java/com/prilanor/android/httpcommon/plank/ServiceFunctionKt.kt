/*
 * Holds Call.await as a suspend function value usable on any Call.
 */
@file:JvmName("ServiceFunctionKt")

package com.prilanor.android.httpcommon.plank

private val awaitFun: suspend Call<*>.() -> Any? = Call<*>::await
