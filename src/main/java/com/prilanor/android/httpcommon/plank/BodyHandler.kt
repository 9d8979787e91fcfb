/*
 * Turns a non-null parameter value into the request body through the converter. A null value
 * leaves the body unset.
 */
package com.prilanor.android.httpcommon.plank

import app.http.core.HttpBody
import com.prilanor.android.httpcommon.plank.converter.Converter

internal class BodyHandler<T : Any>(private val converter: Converter<T, HttpBody>) : ParameterHandler<T>() {
    override fun apply(builder: RequestBuilder, value: T?) {
        if (value == null) return
        builder.setBody(converter.convert(value))
    }
}
