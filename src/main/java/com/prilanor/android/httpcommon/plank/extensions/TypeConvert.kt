/*
 * safeAs returns null when the cast fails; typeAs casts unconditionally and throws instead.
 */
package com.prilanor.android.httpcommon.plank.extensions

inline fun <reified T : Any> Any?.safeAs(): T? {
    return this as? T
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> Any?.typeAs(): T{
    return this as T
}
