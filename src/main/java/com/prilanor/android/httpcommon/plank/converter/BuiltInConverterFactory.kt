/*
 * Supplies a fixed converter for each kind of request. Each factory method ignores its type,
 * annotations and Plank arguments and returns one shared singleton, so this factory never answers
 * null.
 */
package com.prilanor.android.httpcommon.plank.converter

import com.prilanor.android.httpcommon.plank.Plank
import app.http.core.HttpBody
import java.io.Serializable
import java.lang.reflect.Type

class BuiltInConverterFactory : Converter.Factory() {
    override fun stringConverter(
        valueType: Type,
        annotations: Array<Annotation>,
        plank: Plank
    ): Converter<*, String> {
        return ToStringConverter
    }

    override fun httpBodyConverter(
        parameterType: Type,
        annotations: Array<Annotation>,
        plank: Plank
    ): Converter<*, HttpBody> {
        // Returns HttpBody values as they are and wraps other Serializable values as JSON bodies.
        return HttpBodyConverter
    }

    override fun serializableConverter(
        parameterType: Type,
        annotations: Array<Annotation>,
        plank: Plank
    ): Converter<*, Serializable> {
        return SerializableConverter
    }
}
