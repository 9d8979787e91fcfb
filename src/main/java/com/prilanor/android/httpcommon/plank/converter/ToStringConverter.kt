/*
 * Converts any value to a string through its own toString.
 */
package com.prilanor.android.httpcommon.plank.converter

object ToStringConverter: Converter<Any, String> {
    override fun convert(value: Any): String {
        return value.toString()
    }
}
