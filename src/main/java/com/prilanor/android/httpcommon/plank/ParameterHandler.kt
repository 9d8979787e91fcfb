/*
 * The base for handlers that write one parameter value into a RequestBuilder. array() and
 * iterable() wrap a handler so that each element is applied in order, and a null container is
 * skipped.
 */
package com.prilanor.android.httpcommon.plank

internal abstract class ParameterHandler<T> {

    abstract fun apply(builder: RequestBuilder, value: T?)

    fun array(): ParameterHandler<Array<T>?> {
        return object : ParameterHandler<Array<T>?>() {
            override fun apply(builder: RequestBuilder, value: Array<T>?) {
                if (value == null) return

                for (t in value) {
                    // Null elements go to the wrapped handler: QueryHandler throws on them, while
                    // BodyHandler skips them.
                    this@ParameterHandler.apply(builder, t)
                }
            }
        }
    }

    fun iterable(): ParameterHandler<Iterable<T>?> {
        return object : ParameterHandler<Iterable<T>?>() {
            override fun apply(builder: RequestBuilder, value: Iterable<T>?) {
                if (value == null) return

                for (t in value) {
                    this@ParameterHandler.apply(builder, t)
                }
            }
        }
    }
}
