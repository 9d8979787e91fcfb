/*
 * Turns a request argument into an HttpBody. An existing HttpBody passes through unchanged. A
 * Serializable value is put into a new body typed as JSON. Anything else raises
 * IllegalArgumentException, whose message names the value's runtime class.
 */
package com.prilanor.android.httpcommon.plank.converter

import com.prilanor.android.httpcore.internal.ContentType
import app.util.strings.MessageFormatter
import app.http.core.HttpBody
import java.io.Serializable

/**
 * Description: Serializable转HttpBody
 */
internal object HttpBodyConverter : Converter<Any, HttpBody> {

    override fun convert(value: Any): HttpBody {
        // HttpBody is tested first, so an HttpBody value is never wrapped again, even if it also
        // implements Serializable.
        return when (value) {
            is HttpBody -> value
            is Serializable -> {
                HttpBody("").apply {
                    contentType = ContentType.Json
                    putObject(null, value)
                }
            }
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
