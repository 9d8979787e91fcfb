/*
 * Handles functions returning Call<Foo>: Foo becomes the response type and the source of the model
 * type, and adapt returns the built call unsent for the caller to run.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.response.ResponseCompat
import com.prilanor.android.httpcommon.plank.utils.getParameterUpperBound
import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A function returning Call<Foo>: the call is handed back unsent; Foo is the response type.
 */
internal class CallServiceFunction<ResponseT : Serializable>(
    returnType: Type, requestFactory: RequestFactory
) : ServiceFunction<ResponseT, Call<ResponseT>>(requestFactory) {

    /**
     * The cast needs returnType to be parameterized, as Call<Foo> is; a raw Call return type would
     * throw ClassCastException here.
     */
    override val responseType: Type = getParameterUpperBound(0, returnType as ParameterizedType)

    override val modelType: Type = ResponseCompat.getModelType(responseType)

    override fun adapt(call: Call<ResponseT>, args: Array<Any?>): Call<ResponseT> = call
}
