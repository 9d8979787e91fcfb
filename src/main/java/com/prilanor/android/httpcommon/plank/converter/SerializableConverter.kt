/*
 * Checks that a request argument implements Serializable and returns that same instance without
 * wrapping it. Any other value raises IllegalArgumentException, whose message names the value's
 * runtime class.
 */
package com.prilanor.android.httpcommon.plank.converter

import app.util.strings.MessageFormatter
import java.io.Serializable

internal object SerializableConverter : Converter<Any, Serializable> {

    override fun convert(value: Any): Serializable {
        return when (value) {
            is Serializable -> value
            else -> {
                throw IllegalArgumentException(
                    MessageFormatter.newBuilderWith("参数类型")
                        .append(value::class.java.name)
                        .append("需要实现Serializable接口").toString()
                )
            }
        }
    }
}
