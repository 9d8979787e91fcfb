/*
 * Expands a map argument into one query parameter per entry, in the map's iteration order,
 * converting each value to a string under its key.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.converter.Converter
import com.prilanor.android.httpcommon.plank.extensions.prefix
import java.lang.reflect.Method

internal class QueryMapHandler<T>(
    private val index: Int,
    private val method: Method,
    private val converter: Converter<T, String>
) : ParameterHandler<Map<String, T>?>() {

    override fun apply(builder: RequestBuilder, value: Map<String, T>?) {
        if (value == null) return
        for (entry in value) {
            val key = entry.key
            val v = entry.value

            // A null map is skipped, but a null value throws. For example, a map with "a" mapped
            // to null fails naming key a, after any earlier entries were already added to the
            // builder.
            if (v == null) {
                throw IllegalArgumentException("${method.prefix(index)}key=\"$key\"的value值不能为空")
            }
            builder.addQueryParam(key, converter.convert(v))
        }
    }

}
