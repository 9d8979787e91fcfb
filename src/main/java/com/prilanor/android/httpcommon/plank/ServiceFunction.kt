/*
 * Turns one reflected service method into an executor. The companion parses the method's
 * annotations into a RequestFactory, works out the declared result type, and picks a subclass
 * based on whether the method suspends and whether it returns Call. Each invoke then wraps the
 * arguments in a new RealCall and passes it to the subclass's adapt, which produces the value the
 * method returns.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcommon.plank.adapter.CallAdapter
import com.prilanor.android.httpcommon.plank.extensions.ReflectSupport
import com.prilanor.android.httpcommon.plank.extensions.getPrefix
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal abstract class ServiceFunction<ResponseT : Serializable, ReturnT> constructor(
    private val requestFactory: RequestFactory,
) : ReflectSupport {
    abstract val responseType: Type
    abstract val modelType: Type

    /**
     * Creates a new RealCall on every invocation, so each call of the service method sends its own
     * request.
     */
    fun invoke(args: Array<Any?>, httpClient: HttpClientBase): ReturnT {
        val call = RealCall<ResponseT>(
            requestFactory = requestFactory,
            responseType = responseType,
            modelType = modelType,
            args = args,
            httpClient = httpClient
        )
        return adapt(call, args)
    }

    abstract fun adapt(call: Call<ResponseT>, args: Array<Any?>): ReturnT

    companion object : ReflectSupport {

        private fun getReturnType(requestFactory: RequestFactory): Type {
            // A suspend function's result type comes from its trailing Continuation parameter,
            // whose type argument is contravariant; that is why the lower bound is read.
            val returnType: Type = if (requestFactory.isSuspendFunction) {
                val returnParameterizedType = requestFactory.parameterTypes.last() as ParameterizedType
                returnParameterizedType.getLowerBoundType(0)
            } else {
                requestFactory.method.genericReturnType
            }
            if (returnType.hasUnresolvableType) {
                val message = requestFactory.method.getPrefix() + "无法处理返回值类型$returnType"
                throw IllegalArgumentException(message)
            }
            return returnType
        }
        operator fun <ResponseT : Serializable, ReturnT> invoke(
            plank: Plank,
            method: Method,
        ): ServiceFunction<ResponseT, ReturnT> {
            // 创建api执行者
            val requestFactory = RequestFactory(plank, method)
            // 解析注解
            requestFactory.parseAnnotations()

            val returnType = getReturnType(requestFactory)

            val isCallerReturnType: Boolean = returnType.isClassOf(Call::class)
            // Suspend methods may not return Call and must return Unit or pass the Serializable
            // check. Non-suspend methods that return Call get CallServiceFunction. Any other
            // return type goes through the CallAdapter that plank supplies for it.
            return if (requestFactory.isSuspendFunction) {
                if (isCallerReturnType) {
                    val message = "${method.getPrefix()}挂起函数不支持Call返回值"
                    throw IllegalArgumentException(message)
                }
                if (!returnType.isClassOf(Unit::class) && !returnType.isSuperOf(Serializable::class)) {
                    val message = "${method.getPrefix()}返回值类型$returnType" + "需要实现Serializable接口"
                    throw IllegalArgumentException(message)
                }
                @Suppress("UNCHECKED_CAST")
                SuspendServiceFunction<ResponseT>(returnType = returnType, requestFactory = requestFactory) as ServiceFunction<ResponseT, ReturnT>
            } else {
                if (isCallerReturnType) {
                    @Suppress("UNCHECKED_CAST")
                    CallServiceFunction<ResponseT>(returnType, requestFactory) as ServiceFunction<ResponseT, ReturnT>
                } else {
                    val adapter = plank.callAdapter(returnType, method) as CallAdapter<ResponseT, ReturnT>
                    AdapterServiceFunction(requestFactory = requestFactory, callAdapter = adapter)
                }
            }
        }
    }
}
