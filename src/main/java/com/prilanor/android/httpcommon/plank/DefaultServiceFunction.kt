/*
 * Serves non-suspend functions declared to return Call, handing the built call back to the caller
 * unchanged.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.utils.getParameterUpperBound
import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.jvm.javaType

internal class DefaultServiceFunction<ResponseT : Serializable>(requestFactory: RequestFactory) :
    HttpServiceFunction<ResponseT, Call<ResponseT>>(requestFactory) {

    override fun adapt(call: Call<ResponseT>, args: Array<Any?>): Call<ResponseT> = call

    /**
     * Taken from the bound of the first type argument of the declared return type. The base class
     * has already set returnType when this initializer runs.
     */
    override val responseType: Type =
        getParameterUpperBound(0, returnType.javaType as ParameterizedType)
}
