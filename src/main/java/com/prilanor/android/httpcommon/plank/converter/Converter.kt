/*
 * Defines a one-way conversion from F to T, plus a factory base class. The factory's lookup
 * methods return null by default, which means no converter is offered for the given type and
 * annotations. Subclasses override only the kinds they handle, and they inherit the type helpers
 * from ReflectSupport.
 */
package com.prilanor.android.httpcommon.plank.converter

import com.prilanor.android.httpcommon.plank.Plank
import com.prilanor.android.httpcommon.plank.extensions.ReflectSupport
import app.http.core.HttpBody
import java.io.Serializable
import java.lang.reflect.Type

interface Converter<F, T> {

    /**
     * The built-in converters throw IllegalArgumentException when the value is not of a kind they
     * can convert.
     */
    fun convert(value: F): T

    abstract class Factory : ReflectSupport {

        /**
         * 字符串转换
         */
        open fun stringConverter(
            valueType: Type, annotations: Array<Annotation>,
            plank: Plank
        ): Converter<*, String>? = null

        /**
         * HttpBody请求对象转换
         */
        open fun httpBodyConverter(
            parameterType: Type, annotations: Array<Annotation>,
            plank: Plank
        ): Converter<*, HttpBody>? = null

        /**
         * 可序列化对象转换
         */
        open fun serializableConverter(
            parameterType: Type, annotations: Array<Annotation>,
            plank: Plank
        ): Converter<*, Serializable>? = null
    }
}
