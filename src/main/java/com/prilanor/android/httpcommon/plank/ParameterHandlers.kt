package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.converter.Converter
import com.prilanor.android.httpcommon.plank.extensions.prefix
import java.io.Serializable
import java.lang.reflect.Method

/**
 * Parameters that write nothing into the request (the Continuation of a suspend function, the
 * @Callback argument).
 */
internal object IgnoreHandler : ParameterHandler<Any>() {
    override fun apply(builder: RequestBuilder, value: Any?) {
    }
}

/**
 * Fills {name} of the path with the value; a null value is refused.
 */
internal class PathHandler<T>(
    private val index: Int,
    private val method: Method,
    private val name: String,
    private val converter: Converter<T, String>
) : ParameterHandler<T>() {
    override fun apply(builder: RequestBuilder, value: T?) {
        if (value == null) throw IllegalArgumentException("${method.prefix(index)}@Path参数值不能为空")
        builder.addPathParam(name, converter.convert(value))
    }
}

/**
 * One field of the body. A null value is sent only when isNullValid.
 */
internal class FieldHandler<T>(
    private val name: String,
    private val isNullValid: Boolean,
    private val converter: Converter<T, Serializable>
) : ParameterHandler<T>() {
    override fun apply(builder: RequestBuilder, value: T?) {
        if (value == null) {
            if (isNullValid) builder.addFieldParam(name, null)
            return
        }
        builder.addFieldParam(name, converter.convert(value))
    }
}

/**
 * Fields of the body from a map. Null values are sent only when isNullValid.
 */
internal class FieldMapHandler<T>(
    private val isNullValid: Boolean,
    private val converter: Converter<T, Serializable>
) : ParameterHandler<Map<String, T>?>() {
    override fun apply(builder: RequestBuilder, value: Map<String, T>?) {
        if (value == null) return
        for ((key, v) in value) {
            if (v == null) {
                if (isNullValid) builder.addFieldParam(key, null)
            } else {
                builder.addFieldParam(key, converter.convert(v))
            }
        }
    }
}
