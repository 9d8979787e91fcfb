/*
 * Passes a value through unchanged as Serializable, and throws IllegalArgumentException naming the
 * value's class when it does not implement Serializable.
 */
package com.prilanor.android.httpcommon.plank.converter

import java.io.Serializable

object ToSerializableConverter: Converter<Any, Serializable> {
    override fun convert(value: Any): Serializable {
        if (value !is Serializable) {
            throw IllegalArgumentException("参数类型${value.javaClass.name}需要实现Serializable接口")
        }
        return value
    }
}
