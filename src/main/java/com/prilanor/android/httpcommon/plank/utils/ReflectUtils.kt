/*
 * Resolves Java generic types to raw classes, reads type arguments, finds type variables or
 * wildcards, and tests Kotlin types and classes for assignability. The Type helpers recurse
 * through parameterized and array types and throw IllegalArgumentException on any other kind of
 * Type.
 */
package com.prilanor.android.httpcommon.plank.utils

import java.io.Serializable
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.javaType

fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
    val types = type.actualTypeArguments
    // An index outside the range throws IllegalArgumentException; a wildcard argument yields its
    // first upper bound, so Map<String, ? extends User> at index 1 gives User.
    require(!(index < 0 || index >= types.size)) {
        "$type" + "的泛型参数下标范围是[0," + types.size + ")，" + index + "不在范围内"
    }
    val paramType = types[index]
    return if (paramType is WildcardType) {
        paramType.upperBounds[0]
    } else paramType
}

fun Type.getRawType(): Class<*> {
    return when {
        this is Class<*> -> this
        this is ParameterizedType -> {
            val rawType = rawType
            //assert rawType is Class
            if (rawType !is Class<*>) throw IllegalArgumentException()
            rawType
        }
        // An empty array of the component's raw class supplies the array class, so List<String>[]
        // becomes List[].
        this is GenericArrayType -> {
            java.lang.reflect.Array.newInstance(genericComponentType.getRawType(), 0).javaClass
        }
        this is TypeVariable<*> -> {
            //use Object for type variables
            Any::class.java
        }
        this is WildcardType -> {
            upperBounds[0].getRawType()
        }
        else -> throw IllegalArgumentException(
            "类型需要是Class、ParameterizedType、GenericArrayType， 不能是<" + this + "> " + javaClass.name
        )
    }
}

/**
 * True when a TypeVariable or wildcard appears anywhere inside the type, as in List<T> or
 * Map<String, ?>; List<String> gives false.
 */
fun Type.hasUnresolvableType(): Boolean {
    if (this is Class<*>) {
        return false
    }
    if (this is ParameterizedType) {
        for (typeArgument in actualTypeArguments) {
            if (typeArgument.hasUnresolvableType()) {
                return true
            }
        }
        return false
    }
    if (this is GenericArrayType) {
        return genericComponentType.hasUnresolvableType()
    }
    return if (this is TypeVariable<*> || this is WildcardType) {
        true
    } else {
        throw IllegalArgumentException(
            "类型需要是Class、ParameterizedType、GenericArrayType， 不能是<" + this + "> " + javaClass.name
        )
    }
}

/**
 * True when the KType's raw class can be assigned to type, so ArrayList<String> with List::class
 * gives true.
 */
@OptIn(ExperimentalStdlibApi::class)
fun KType.isSuperOf(type: KClass<*>): Boolean {
    return (type.java.isAssignableFrom(javaType.getRawType()))
}

fun KType.isSerializable() = isSuperOf(Serializable::class)

/**
 * Compares only the classifier, so type arguments and nullability are ignored.
 */
fun KType.isClassOf(type: KClass<*>): Boolean {
    return classifier == type
}

inline fun <reified T> Any?.safeAs(): T? {
    return if (this is T) {
        this
    } else {
        null
    }
}

/**
 * Unlike safeAs, a mismatch fails at runtime instead of giving null.
 */
inline fun <reified T> Any?.typeAs(): T {
    return this as T
}

fun <T> Class<T>.isSuperOf(type: KClass<*>): Boolean {
    return type.java.isAssignableFrom(this)
}
