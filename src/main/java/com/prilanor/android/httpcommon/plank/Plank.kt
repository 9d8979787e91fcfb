/*
 * Builds API implementations from interfaces through dynamic proxies. create validates the
 * interface, then routes each proxy call to the handler's own Object methods, to default methods
 * through ServiceHelper, or to a ServiceFunction built once per Method and cached. The lookup
 * methods pass this Plank to each factory in order and take the first non-null CallAdapter or
 * Converter, throwing when none matches. The top-level Plank function checks the base URL and
 * appends the built-in factories after the caller's.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcommon.plank.adapter.BuiltInCallAdapterFactory
import com.prilanor.android.httpcommon.plank.adapter.CallAdapter
import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.converter.BuiltInConverterFactory
import com.prilanor.android.httpcommon.plank.converter.Converter
import app.http.core.HttpBody
import okhttp3.HttpUrl
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * ## 插件化网络框架
 * 通过动态代理为带@ApiService注解的接口创建实现
 */
class Plank internal constructor(
    val baseUrl: HttpUrl,
    val converterFactories: List<Converter.Factory>,
    val callAdapterFactories: List<CallAdapter.Factory>
) {
    /**
     * Holds one ServiceFunction per interface method, shared by every proxy this Plank creates.
     */
    private val serviceFunctionCache = ConcurrentHashMap<Method, ServiceFunction<*,  *>>()

    @Suppress("UNCHECKED_CAST")
    internal fun loadServiceFunction(method: Method) : ServiceFunction<*,  *> {
        // A lock-free fast path for methods that have already been built.
        var serviceFunction: ServiceFunction<*, *>? = serviceFunctionCache[method]
        if (null != serviceFunction) return serviceFunction

        // Re-reading under the lock keeps two threads from each building a ServiceFunction for the
        // same method. If the constructor throws, nothing is cached and the next call tries again.
        synchronized(serviceFunctionCache) {
            serviceFunction = serviceFunctionCache[method]
            if (null == serviceFunction) {
                serviceFunction = ServiceFunction<Serializable, Any>(this, method)
                serviceFunctionCache[method] = serviceFunction!!
            }
            return serviceFunction!!
        }
    }

    private fun validateServiceInterface(service: Class<*>) {
        require(service.isInterface) { "${service.name} 必须为接口" }
        require(service.getAnnotation(ApiService::class.java) != null) {
            "${service.name} 必须添加@ApiService注解"
        }
        // A breadth-first walk over the interface and all its superinterfaces, so a generic
        // ancestor is rejected too. For example, an Api that extends Base<T> fails with a message
        // naming Base and then Api.
        ArrayDeque<Class<*>>(1).also { it.add(service) }.let {
            while (it.isNotEmpty()) {
                val where = it.removeFirst()
                if (where.typeParameters.isNotEmpty()) {
                    val message = StringBuilder()
                    message.append("不支持泛型接口 ")
                    message.append(where.name)
                    if (where != service) {
                        message.append(" 它的子接口为 ").append(service.name)
                    }
                    throw IllegalArgumentException(message.toString())
                }
                // Queues the direct superinterfaces. One reachable by two paths is checked twice,
                // which only repeats the same test.
                it.addAll(listOf(*where.interfaces))
            }
        }
    }

    fun callAdapter(
        returnType: Type,
        method: Method
    ): CallAdapter<*, *> {
        var adapter: CallAdapter<*, *>? = null
        // Factories are tried in list order, so caller-supplied ones take precedence over the
        // built-in factory that the Plank function appends last.
        for (factory in callAdapterFactories) {
            adapter = factory.get(returnType, method, this)
            if (null != adapter) break
        }
        if (null == adapter) {
            throw IllegalArgumentException("无法创建返回值类型为$returnType" + "的CallAdapter")
        }
        return adapter
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> create(
        service: Class<T>, httpClient: HttpClientBase
    ): T {
        // Runs on every create call, before any proxy exists, so a bad interface fails at once
        // rather than at its first method call.
        validateServiceInterface(service)
        // 处理接口默认方法的辅助类
        val helper = ServiceHelper(service)
        return Proxy.newProxyInstance(
            service.classLoader, arrayOf<Class<*>>(service),
            object : InvocationHandler {

                override fun invoke(
                    proxy: Any,
                    method: Method,
                    args: Array<Any?>?
                ): Any? {
                    // Java passes null args for methods without parameters. The shared empty array
                    // lets every branch spread arguments the same way.
                    val safeArgs = args ?: emptyArgs
                    return if (method.declaringClass == Any::class.java) {
                        // Here this is the InvocationHandler, so toString, equals and hashCode
                        // answer for the handler, not the proxy.
                        method.invoke(this, *safeArgs)
                    } else if (helper.isDefault(method)) {
                        // Default interface methods go through ServiceHelper instead of being
                        // turned into service functions.
                        helper.invokeDefault(method, proxy, safeArgs)
                    } else loadServiceFunction(method).invoke(safeArgs, httpClient)
                }
            }) as T
    }

    /**
     * Uses the same first-match search as callAdapter, producing an HttpBody. The cast is
     * unchecked, so T is not verified here.
     */
    fun <T : Any> httpBodyConverter(
        parameterType: Type,
        annotations: Array<Annotation>
    ): Converter<T, HttpBody> {
        var converter: Converter<T, HttpBody>? = null
        for (factory in converterFactories) {
            @Suppress("UNCHECKED_CAST")
            converter = factory.httpBodyConverter(parameterType, annotations, this) as Converter<T, HttpBody>?
            if (null != converter) break
        }
        if (null == converter) {
            throw IllegalArgumentException("无法创建参数类型为" + parameterType + "的Converter")
        }
        return converter
    }

    /**
     * The same search for converters that produce a Serializable value.
     */
    fun <T: Any> serializableConverter(
        parameterType: Type, annotations: Array<Annotation>
    ): Converter<T, Serializable> {
        var converter: Converter<T, Serializable>? = null
        for (factory in converterFactories) {
            @Suppress("UNCHECKED_CAST")
            converter = factory.serializableConverter(parameterType, annotations, this) as Converter<T, Serializable>?
            if (null != converter) break
        }
        if (null == converter) {
            throw IllegalArgumentException("无法创建参数类型为" + parameterType + "的Converter")
        }
        return converter
    }

    /**
     * The same search for converters to String, the kind that QueryHandler and QueryMapHandler
     * take.
     */
    fun <T : Any> stringConverter(
        valueType: Type,
        annotations: Array<Annotation>
    ): Converter<T, String> {
        var converter: Converter<T, String>? = null
        for (factory in converterFactories) {
            @Suppress("UNCHECKED_CAST")
            converter = factory.stringConverter(valueType, annotations, this) as Converter<T, String>?
            if (null != converter) break
        }
        if (null == converter) {
            throw IllegalArgumentException("无法创建类型为" + valueType + "的Converter")
        }
        return converter
    }

    /**
     * Shared by all invocations and, being empty, never written to.
     */
    internal val emptyArgs: Array<Any?> = arrayOf<Any?>()
}

/**
 * The usual entry point. It shares the class name and calls the internal constructor.
 */
fun Plank(
    baseUrl: String,
    converterFactories: List<Converter.Factory> = listOf(),
    callAdapterFactories: List<CallAdapter.Factory> = listOf()
): Plank {
    // Requires a trailing slash: a base path ending in api/ passes, one ending in api fails. An
    // empty string throws NoSuchElementException from last().
    require(baseUrl.last() == '/') { "baseUrl最后一个字符必须是'/'" }
    // OkHttp's HttpUrl.get throws IllegalArgumentException for a malformed URL.
    val components = HttpUrl.get(baseUrl)

    // Keeps the caller's factories in order and adds the built-in one last, as a fallback
    // consulted only when none of them matches.
    val converterFactories = ArrayList<Converter.Factory>(1 + converterFactories.size).apply {
        addAll(converterFactories)
        add(BuiltInConverterFactory())
    }.also {
        Collections.unmodifiableList(it)
    }

    val callAdapterFactories = ArrayList<CallAdapter.Factory>(1 + callAdapterFactories.size).apply {
        addAll(callAdapterFactories)
        add(BuiltInCallAdapterFactory())
    }.also {
        Collections.unmodifiableList(it)
    }
    return Plank(components, converterFactories, callAdapterFactories)
}
