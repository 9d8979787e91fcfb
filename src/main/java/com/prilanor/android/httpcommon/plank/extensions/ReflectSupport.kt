/*
 * Extension helpers for java.lang.reflect types, mixed into converter factories. rawType reduces
 * any generic type to its erased Class. The bound helpers read one type argument and unwrap a
 * wildcard. hasUnresolvableType finds type variables or wildcards at any depth. The isClassOf and
 * isSuperOf checks build on rawType and treat a null receiver as false.
 */
package com.prilanor.android.httpcommon.plank.extensions

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import kotlin.reflect.KClass

interface ReflectSupport {

    /**
     * Worked cases: List<String> gives List, T gives Object, and "? super Integer" gives Object,
     * because that wildcard's upper bound is Object.
     */
    val Type.rawType: Class<*>
        get() {
            return when (this) {
                is Class<*> -> this
                is ParameterizedType -> {
                    // resolves to ParameterizedType.getRawType()
                    (this.rawType as? Class<*>) ?: throw IllegalArgumentException("Failed requirement.")
                }
                is GenericArrayType -> {
                    // Builds an empty array of the component's raw class and takes its class. For
                    // example, List<String>[] becomes the class of List[].
                    java.lang.reflect.Array.newInstance(genericComponentType.rawType, 0)::class.java
                }
                is TypeVariable<*> -> Any::class.java
                is WildcardType -> upperBounds[0].rawType
                else -> {
                    throw IllegalArgumentException(
                        "类型需要是Class、ParameterizedType、GenericArrayType，不能是<" + this + "> " + this.javaClass.name
                    )
                }
            }
        }

    /**
     * Reads the type argument at index. If that argument is a wildcard, it returns the wildcard's
     * first upper bound, so "? extends Number" gives Number and "?" gives Object.
     */
    fun ParameterizedType.getUpperBoundType(index: Int): Type {
        val types = actualTypeArguments
        // Valid indexes run from 0 to size minus 1; for Map<K, V> that is 0 or 1.
        require(!(index < 0 || index > types.size - 1)) {
            this.toString() + "的类型参数下标范围是[0," + types.size + ")，" + index + "不在范围内"
        }
        val target = types[index]
        return if (target is WildcardType) {
            target.upperBounds[0]
        } else target
    }

    /**
     * For "? super Integer" this returns Integer; an argument that is not a wildcard is returned
     * as it is.
     */
    fun ParameterizedType.getLowerBoundType(index: Int): Type {
        val types = actualTypeArguments
        require(!(index < 0 || index > types.size - 1)) {
            this.toString() + "的类型实参下标范围是[0," + types.size + ")，" + index + "不在范围内"
        }
        val target = types[index]
        return if (target is WildcardType) {
            target.lowerBounds[0]
        } else target
    }

    /**
     * Recurses through type arguments and array components. List<String> gives false, while
     * List<T> and List<?> give true.
     */
    val Type.hasUnresolvableType: Boolean
        get() {
            if (this is Class<*>) {
                return false
            }
            if (this is ParameterizedType) {
                for (typeArgument in actualTypeArguments) {
                    if (typeArgument.hasUnresolvableType) {
                        return true
                    }
                }
                return false
            }
            if (this is GenericArrayType) {
                return genericComponentType.hasUnresolvableType
            }
            if (this is TypeVariable<*>) {
                return true
            }
            if (this is WildcardType) {
                return true
            }
            // Other Type implementations are rejected instead of being treated as resolvable.
            throw IllegalArgumentException(
                "类型需要是Class、ParameterizedType、GenericArrayType，不能是<" + this + "> " + this.javaClass.name
            )
        }

    /**
     * Compares erased classes exactly, so ArrayList<String> does not match List::class.
     */
    fun Type?.isClassOf(clazz: KClass<*>): Boolean {
        if (this == null) {
            return false
        }
        return rawType == clazz.java
    }

    /**
     * True when clazz is this class or one of its supertypes; for example, String's class checked
     * against CharSequence::class gives true.
     */
    fun <T> Class<T>?.isSuperOf(clazz: KClass<*>): Boolean {
        if (this == null) {
            return false
        }
        return clazz.java.isAssignableFrom(this)
    }

    /**
     * Same check as above, made on the erased class of a generic type.
     */
    fun Type?.isSuperOf(clazz: KClass<*>): Boolean {
        if (this == null) {
            return false
        }
        return clazz.java.isAssignableFrom(rawType)
    }
}
