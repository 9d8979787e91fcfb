/*
 * Turns a reflected service function into an invoker that builds a RealCall from the request
 * arguments and HTTP client, then lets a subclass adapt it into the declared return value.
 * parseAnnotations picks the subclass. Suspend functions get SuspendServiceFunction after
 * return-type checks. Non-suspend functions returning Call get DefaultServiceFunction. Every other
 * return type goes through CommonServiceFunction with a CallAdapter from Plank. Subclasses supply
 * responseType, which each RealCall receives.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcommon.plank.adapter.CallAdapter
import com.prilanor.android.httpcommon.plank.utils.FunctionException
import com.prilanor.android.httpcommon.plank.utils.isClassOf
import com.prilanor.android.httpcommon.plank.utils.isSerializable
import java.io.Serializable
import java.lang.reflect.Type
import kotlin.reflect.KFunction

internal sealed class HttpServiceFunction<ResponseT : Serializable, ReturnT>(
    private val requestFactory: RequestFactory,
) : ServiceFunction<ReturnT> {
    override fun invoke(request: Array<Any?>, httpClient: HttpClientBase): ReturnT {
        // A fresh RealCall is built per invocation, so no call state is shared between requests;
        // the same arguments also reach adapt.
        val call = RealCall<ResponseT>(requestFactory, responseType, request, httpClient)
        return adapt(call, request)
    }

    abstract val responseType: Type
    /**
     * Read during base construction, so subclass initializers such as DefaultServiceFunction's
     * responseType can already use it.
     */
    val returnType = requestFactory.function.returnType
    abstract fun adapt(call: Call<ResponseT>, args: Array<Any?>): ReturnT

    companion object {
        internal fun <ResponseT : Serializable, ReturnT> parseAnnotations(
            plank: Plank,
            function: KFunction<*>,
            requestFactory: RequestFactory,
        ): HttpServiceFunction<ResponseT, ReturnT> {
            val returnType = function.returnType
            // Drives the split below; for a suspend function, a Call return type raises an error
            // instead.
            val returnsCall = returnType.isClassOf(Call::class)

            if (requestFactory.isSuspendFunction) {
                if (returnsCall) {
                    // Suspend functions must return the value directly, so a Call return type is
                    // rejected with FunctionException.
                    throw FunctionException(function, "挂起函数不支持Call返回值")
                }

                // 返回值必须为 空，或者可序列化
                if (!returnType.isClassOf(Unit::class) && !returnType.isSerializable) {
                    throw FunctionException(function, "返回值类型${returnType}需要实现Serializable接口")
                }

                // These casts are unchecked at runtime; ResponseT and ReturnT are fixed only by
                // the caller's type arguments.
                @Suppress("UNCHECKED_CAST")
                return SuspendServiceFunction(requestFactory) as HttpServiceFunction<ResponseT, ReturnT>
            } else {
                return when {
                    returnsCall -> {
                        @Suppress("UNCHECKED_CAST")
                        DefaultServiceFunction(requestFactory) as HttpServiceFunction<ResponseT, ReturnT>
                    }
                    else -> {
                        // Any other return type is served through the adapter that Plank returns
                        // for this return type and function.
                        @Suppress("UNCHECKED_CAST")
                        val callAdapter = plank.callAdapter(returnType, function) as CallAdapter<ResponseT, ReturnT>
                        return CommonServiceFunction(requestFactory, callAdapter)
                    }
                }
            }
        }
    }
}
