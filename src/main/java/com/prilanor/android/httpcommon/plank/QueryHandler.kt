/*
 * Adds one query parameter under a fixed name by converting the value to a string. Unlike
 * BodyHandler, it rejects a null value with an error naming the method parameter via
 * prefix(index).
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.converter.Converter
import com.prilanor.android.httpcommon.plank.extensions.prefix
import java.lang.reflect.Method

internal class QueryHandler<T>(
    private val index: Int,
    private val method: Method,
    private val name: String,
    private val converter: Converter<T, String>
) : ParameterHandler<T>() {

    override fun apply(builder: RequestBuilder, value: T?) {
        if (value == null) throw IllegalArgumentException("${method.prefix(index)}参数值不能为空")

        builder.addQueryParam(name, converter.convert(value))
    }
}
