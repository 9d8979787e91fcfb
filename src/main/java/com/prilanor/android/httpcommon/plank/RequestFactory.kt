/*
 * Turns one reflected interface method into a reusable request description. parseAnnotations first
 * reads the method's HTTP, cache and interceptor annotations, then builds one ParameterHandler per
 * parameter, throwing IllegalArgumentException on any unsupported combination. The fields it
 * fills, such as httpMethod, pathUrl, hasBody and the got* flags, are read by the checks that
 * follow, so method annotations are parsed before parameters, and parameters are parsed in
 * declaration order. create later runs the stored handlers over each call's arguments against a
 * RequestBuilder and returns the built HttpRequest.
 */
package com.prilanor.android.httpcommon.plank

import app.http.HttpTask
import app.http.core.CacheConfig
import app.http.core.HttpRequest
import app.http.core.RequestHandle
import com.prilanor.android.httpcommon.plank.annotation.Body
import com.prilanor.android.httpcommon.plank.annotation.Cache
import com.prilanor.android.httpcommon.plank.annotation.Callback
import com.prilanor.android.httpcommon.plank.annotation.CustomCache
import com.prilanor.android.httpcommon.plank.annotation.DELETE
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.FieldMap
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.HEAD
import com.prilanor.android.httpcommon.plank.annotation.Interceptor
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.PUT
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.annotation.QueryMap
import com.prilanor.android.httpcommon.plank.extensions.PATH_PARAM_NAME_REGEX
import com.prilanor.android.httpcommon.plank.extensions.PATH_PARAM_URL_REGEX
import com.prilanor.android.httpcommon.plank.extensions.ReflectSupport
import com.prilanor.android.httpcommon.plank.extensions.getPrefix
import com.prilanor.android.httpcommon.plank.extensions.prefix
import com.prilanor.android.httpcommon.plank.utils.getRawType
import com.prilanor.android.httpcommon.plank.response.ResponseInterceptor
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.httpcore.internal.HttpMethod
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass

class RequestFactory(
    val plank: Plank,
    val method: Method
): ReflectSupport {
    /**
     * Null until an HTTP annotation is parsed; parseAnnotations rejects a method that leaves it
     * null.
     */
    var httpMethod: HttpMethod? = null
        private set
    var cacheConfig: CacheConfig? = null
        private set
    var hasBody = false
        private set
    var pathUrl: String? = null
        private set
    var pathUrlParamNames: Set<String>? = null
        private set
    /**
     * One handler per parameter, added in index order, so create can pair handlers[i] with
     * argument i.
     */
    internal var parameterHandlers: ArrayList<ParameterHandler<*>>? = null
        private set
    var interceptorClasses: Array<out KClass<out ResponseInterceptor<*>>>? = null
        private set
    var isSuspendFunction = false
        private set
    /**
     * The got* flags record which annotations have been seen so far, so checks between them depend
     * on parameter order.
     */
    var gotBody = false
        private set
    var gotField = false
        private set
    var gotFieldMap = false
        private set
    var gotQuery = false
        private set
    var gotQueryMap = false
        private set
    var gotCallback = false
        private set
    var gotInterceptor = false
        private set

    // 方法参数的注解
    val parameterAnnotations = method.parameterAnnotations
    // 方法参数的类型
    val parameterTypes = method.genericParameterTypes

    /**
     * 返回类型为void或RequestHandle时，才能传入@Callback参数。
     */
    private fun Method.getCompatCallback() =
        returnType == Void.TYPE || returnType.isClassOf(RequestHandle::class)

    /**
     * 缓存配置。
     */
    private fun parseCacheConfig(
        strategy: CacheStrategy?,
        maxAge: Int?,
        unit: TimeUnit?,
        loadStale: Boolean
    ) {
        // @Cache and @CustomCache share this slot, so either one twice, or both together, is
        // rejected.
        require(cacheConfig == null) { "只能添加一个缓存配置注解" }
        cacheConfig = when {
            // Any non-Custom strategy uses its own default expiry, and maxAge and unit are
            // ignored.
            strategy != CacheStrategy.Custom && strategy != null -> {
                CacheConfig(strategy, strategy.defaultExpiredInMs, loadStale)
            }
            // Custom needs both maxAge and unit; a Custom strategy missing either, or a null
            // strategy, falls through and leaves no cache config.
            strategy == CacheStrategy.Custom && maxAge != null && unit != null -> {
                CacheConfig.customLoadStale(maxAge, unit, loadStale)
            }
            else -> null
        }
    }

    /**
     * 解析函数上的注解。
     */
    private fun parseFunctionAnnotation(annotation: Annotation) {
        // Annotations not listed here are ignored.
        when (annotation) {
            is HEAD -> parseHttpMethodAndPath(HttpMethod.HEAD, annotation.path, false)
            is GET -> parseHttpMethodAndPath(HttpMethod.GET, annotation.path, false)
            is POST -> parseHttpMethodAndPath(HttpMethod.POST, annotation.path, true)
            is PUT -> parseHttpMethodAndPath(HttpMethod.PUT, annotation.path, true)
            is DELETE -> parseHttpMethodAndPath(HttpMethod.DELETE, annotation.path, true)
            is Cache -> parseCacheConfig(annotation.strategy, null, null, annotation.loadStale)
            is CustomCache -> parseCacheConfig(CacheStrategy.Custom, annotation.maxAge, annotation.unit, annotation.loadStale)
            is Interceptor -> parseResponseInterceptor(annotation.interceptorClasses)
        }
    }

    /**
     * 解析http方法和请求路径。
     */
    private fun parseHttpMethodAndPath(httpMethod: HttpMethod, path: String, hasBody: Boolean) {
        // Allows only one of HEAD, GET, POST, PUT and DELETE per method.
        require(this.httpMethod == null) {
            method.getPrefix() + "只能添加一个HTTP请求注解，已添加@${this.httpMethod?.name}"
        }
        this.httpMethod = httpMethod
        // Set before any parameter is parsed, because the body annotation checks read it.
        this.hasBody = hasBody

        // An empty path leaves pathUrl and pathUrlParamNames null, so any @Path parameter later
        // fails validatePathName.
        if (path.isEmpty()) return

        // For "search?q=1" the index is 6, and the message quotes "?q=1".
        val pathParamIndex = path.indexOf("?")
        require(pathParamIndex == -1) {
            "${method.getPrefix()}路径不能包含查询参数\"${path.substring(pathParamIndex)}\"，对函数参数添加@Query注解，即可实现查询参数的添加"
        }

        pathUrl = path
        // 例如 {xxx}
        pathUrlParamNames = PATH_PARAM_URL_REGEX.findAll(path).map { it.groupValues.getOrNull(1) ?: "" }.toSet()
    }

    /**
     * 拦截器。
     */
    private fun parseResponseInterceptor(interceptorClasses: Array<out KClass<out ResponseInterceptor<*>>>) {
        // Because method annotations are parsed before parameters, this flag also makes any later
        // @Callback parameter fail.
        require(!gotInterceptor) { "${method.getPrefix()}只能添加一个@Interceptor注解" }
        gotInterceptor = true

        this.interceptorClasses = interceptorClasses
    }

    /**
     * 解析参数的注解。
     *
     * @param index 参数的位置
     * @param parameterType 参数的类型
     * @param annotations 参数上面的注解
     */
    private fun parseParameter(index: Int, parameterType: Type, annotations: Array<Annotation>): ParameterHandler<*> {
        var result: ParameterHandler<*>? = null
        for (annotation in annotations) {
            val action = parseParameterAnnotation(index, parameterType, annotation, annotations) ?: continue
            // result still holds the handler from an earlier annotation on this parameter. Any
            // Plank annotation after one that produced a handler is rejected.
            require(null == result) { "${method.prefix(index)}只能添加一个Plank包下的参数注解" }
            result = action
        }

        // A suspend function has a trailing Continuation parameter; when it carries no Plank
        // annotation, it is marked and given IgnoreHandler, so it adds nothing to the request. A
        // @Callback on an earlier parameter makes this fail.
        if (null == result && index == parameterAnnotations.lastIndex && parameterType.isClassOf(Continuation::class)) {
            require(!gotCallback) { "${method.prefix(index)}挂起函数不能传入@Callback参数" }
            isSuspendFunction = true
            return IgnoreHandler
        }

        // The suggestion lists the body annotations only when the HTTP method allows a body.
        requireNotNull(result) {
            val httpCallback = if (hasBody) "、@Field、@FieldMap、@Body" else ""
            "${method.prefix(index)}缺少参数注解，例如@Path、@Query$httpCallback"
        }

        return result
    }

    private fun parseParameterAnnotation(
        index: Int,
        parameterType: Type,
        annotation: Annotation,
        annotations: Array<Annotation>
    ): ParameterHandler<*>? {
        // Both checks run for every annotation on the parameter, including ones that yield no
        // handler.
        validateHasBody(index, annotation)
        validateParameterType(index, parameterType, annotation)

        var result: ParameterHandler<*>? = null
        when (annotation) {
            is Path -> {
                // @Path parameters must come before any @Query or @QueryMap parameter in the
                // parameter list.
                require(!gotQuery) { "${method.prefix(index)}@Path参数不能在@Query参数后面" }
                require(!gotQueryMap) { "${method.prefix(index)}@Path参数不能在@QueryMap参数后面" }
                // The name must match the name pattern and appear in braces in the path.
                validatePathName(index, annotation.name)

                val converter = plank.stringConverter<Any>(parameterType, annotations)

                result = PathHandler(index, method, annotation.name, converter)
            }
            is Query -> {
                require(annotation.name.isNotEmpty()) { "${method.prefix(index)}@Query的name不能为空" }
                gotQuery = true
                val rawType = parameterType.getRawType()
                // 继承自可迭代的Class。例如MutableList、Set等
                if (rawType.isSuperOf(Iterable::class)) {
                    // A raw collection has no type argument, so its element type cannot be found.
                    require(parameterType is ParameterizedType) { "${method.prefix(index)}不支持Raw类型" }
                    val type = parameterType.getUpperBoundType(0)
                    val converter = plank.stringConverter<Any>(type, annotations)
                    result = QueryHandler(index, method, annotation.name, converter).iterable()
                } else if (rawType.isArray) {
                    // 支持数组类型
                    val componentType = rawType.componentType
                    // For arrays, the converter is built for the component type of the raw class.
                    val converter = plank.stringConverter<Any>(componentType, annotations)
                    result = QueryHandler(index, method, annotation.name, converter).array()
                } else {
                    val converter = plank.stringConverter<Any>(parameterType, annotations)
                    result = QueryHandler(index, method, annotation.name, converter)
                }
            }
            is QueryMap -> {
                gotQueryMap = true
                // validateParameterType has already required a Map with String keys; index 1 is
                // the value type that the converter handles.
                val valueType = (parameterType as? ParameterizedType)?.actualTypeArguments?.get(1)
                    ?: throw IllegalArgumentException("${method.prefix(index)}@QueryMap参数必须是Map类型")
                val converter = plank.stringConverter<Any>(valueType, annotations)
                result = QueryMapHandler(index, method, converter)
            }
            is Field -> {
                // @Field checks gotBody and @Body checks gotField, so the two are rejected
                // together in either order.
                require(!gotBody) { "${method.prefix(index)}不能同时传入@Field参数和@Body参数" }
                require(annotation.name.isNotEmpty()) { "${method.prefix(index)}@Field的name不能为空" }
                gotField = true

                // The converter is built for the whole parameter type, not for its element type.
                val converter = plank.serializableConverter<Any>(parameterType, annotations)
                result = FieldHandler(annotation.name, annotation.isNullValid, converter)
            }
            is FieldMap -> {
                require(!gotBody) { "${method.prefix(index)}不能同时传入@FieldMap参数和@Body参数" }
                gotFieldMap = true

                val converter = plank.serializableConverter<Any>(parameterType, annotations)
                result = FieldMapHandler(annotation.isNullValid, converter)
            }
            is Body -> {
                require(!gotField) { "${method.prefix(index)}不能同时传入@Body参数和@Field参数" }
                require(!gotFieldMap) { "${method.prefix(index)}不能同时传入@Body参数和@FieldMap参数" }
                require(!gotBody) { "${method.prefix(index)}只能传入一个@Body参数" }
                gotBody = true

                val converter = plank.httpBodyConverter<Any>(parameterType, annotations)
                result = BodyHandler(converter)
            }
            is Callback -> {
                // @Callback needs a void or RequestHandle return type and a type under HttpTask.
                // It yields IgnoreHandler, so create writes nothing for it.
                require(!gotInterceptor) { "${method.prefix(index)}@Callback和@Interceptor不能同时使用" }
                require(method.getCompatCallback()) { "${method.prefix(index)}不能传入@Callback参数" }
                require(parameterType.isSuperOf(HttpTask::class)) { "${method.prefix(index)}参数类型必须实现HandlerCallback" }
                require(!gotCallback) { "${method.prefix(index)}只能传入一个@Callback参数" }
                gotCallback = true
                result = IgnoreHandler
            }
        }
        return result
    }


    /**
     * 验证请求方式是否允许携带请求体
     */
    private fun validateHasBody(index: Int, annotation: Annotation) {
        // For example, @Field on a @GET method throws a message naming "@Field" and "@GET".
        if (annotation is Field || annotation is FieldMap || annotation is Body) {
            if (!hasBody) {
                val annName = "@${annotation.annotationClass.simpleName}"
                val httpName = "@${httpMethod?.name}"
                throw IllegalArgumentException("${method.prefix(index)}不能添加${annName}注解，函数的请求注解为$httpName")
            }
        }
    }

    /**
     * 验证参数类型
     */
    private fun validateParameterType(index: Int, parameterType: Type, annotation: Annotation) {
        if (annotation is QueryMap || annotation is FieldMap) {
            require(parameterType.isSuperOf(Map::class)) {
                "${method.prefix(index)}@${annotation.annotationClass.simpleName}的参数类型必须是Map"
            }
            // Narrows the type so its arguments can be read: index 0 is the key type and index 1
            // the value type.
            parameterType as ParameterizedType

            require(parameterType.actualTypeArguments[0].isClassOf(String::class)) {
                "${method.prefix(index)}Map的Key类型必须是String"
            }

            val valueType = parameterType.actualTypeArguments[1]
            // Only @FieldMap values must be Serializable, because @QueryMap values go through a
            // string converter instead.
            require(annotation !is FieldMap || valueType.isSuperOf(Serializable::class)) {
                "${method.prefix(index)}Map的Value类型必须实现Serializable"
            }

            require(!valueType.hasUnresolvableType) {
                "${method.prefix(index)}无法处理Map的Value类型$valueType"
            }
        } else {
            require(!parameterType.hasUnresolvableType) {
                "${method.prefix(index)}无法处理参数类型$parameterType"
            }
        }
    }

    /**
     * 验证@Path参数名称。
     */
    private fun validatePathName(index: Int, name: String) {
        require(PATH_PARAM_NAME_REGEX.matches(name)) {
            "${method.prefix(index)}@Path参数名，必须满足${PATH_PARAM_NAME_REGEX.toPattern()}的格式"
        }
        // A null set gives null here, which is not true, so any @Path on a method with an empty
        // path fails.
        require(pathUrlParamNames?.contains(name) == true) { "${method.prefix(index)}路径\"$pathUrl\"没有包含{$name}" }
    }

    /**
     * 创建请求。
     */
    @Suppress("UNCHECKED_CAST")
    fun create(os: Array<Any?>): HttpRequest {
        // 实际调用RequestBuilder的方法构建请求。
        val requestBuilder = RequestBuilder(plank.baseUrl, pathUrl, httpMethod, cacheConfig)

        // 由各参数对应的处理器把实参写入请求
        parameterHandlers?.let { handlers ->
            for (i in parameterAnnotations.indices) {
                (handlers[i] as ParameterHandler<Any?>).apply(requestBuilder, os[i])
            }
        }

        // Without an earlier parseAnnotations call there are no handlers, and the builder gets
        // null method and path.
        return requestBuilder.build()
    }

    fun parseAnnotations() {
        for (annotation in method.annotations) {
            parseFunctionAnnotation(annotation)
        }

        requireNotNull(httpMethod) { "${method.getPrefix()}缺少HTTP请求注解，例如@GET、@POST..." }
        // Checked only after all method annotations are read, so their order on the method does
        // not matter.
        require(HttpMethod.GET == httpMethod || cacheConfig == null) { "${method.getPrefix()}缓存配置仅支持@GET请求" }

        // Sized to the parameter count; handlers are added in index order, so index i matches
        // parameter i.
        parameterHandlers = ArrayList<ParameterHandler<*>>(parameterAnnotations.size)
        for (index in parameterAnnotations.indices) {
            val parameterType = parameterTypes[index]
            val parameterAnnotation = parameterAnnotations[index]
            parameterHandlers?.add(parseParameter(index, parameterType, parameterAnnotation))
        }
    }
}
