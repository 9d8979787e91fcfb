/*
 * Collects path and query parameters, field parameters or an explicit body, then turns them into
 * an HttpRequest whose shape depends on the HTTP method. The URL lives in pathUrl until the first
 * query parameter and in urlBuilder afterwards. Field values set the content type.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.httpcommon.plank.extensions.PATH_INVALID_REGEX
import com.prilanor.android.httpcore.internal.ContentType
import com.prilanor.android.httpcore.internal.HttpImpl
import com.prilanor.android.httpcore.internal.HttpMethod
import app.http.core.CacheConfig
import app.http.core.HttpBody
import app.http.core.HttpRequest
import app.log2.Logger
import okhttp3.HttpUrl
import java.io.Serializable
import java.util.HashMap

internal class RequestBuilder(
    private val baseUrl: HttpUrl,
    private var pathUrl: String?,
    private val httpMethod: HttpMethod?,
    private val cacheConfig: CacheConfig?,
) {

    private var urlBuilder: HttpUrl.Builder? = null

    private var body: HttpBody? = null

    private val logcat = Logger.ofTag(RequestBuilder::class.java.simpleName)

    /**
     * Starts as Form; addFieldParam may switch it to Json but never back.
     */
    private var contentType: ContentType = ContentType.Form

    private var fieldParamMap: HashMap<String, Serializable?>? = null

    /**
     * A body from setBody wins, and field parameters are then ignored; with no field parameters
     * the result is an empty body carrying the current content type.
     */
    private fun buildHttpBody(): HttpBody {
        return body ?: run {
            val httpBody = HttpBody("")
            httpBody.contentType = contentType
            val paramMap = fieldParamMap.takeIf { it?.isNotEmpty() == true } ?: return@run httpBody

            when (contentType) {
                ContentType.Json -> {
                    httpBody.putObject(null, paramMap)
                }
                ContentType.Form -> {
                    // Reached only while every field value was a String or null; null is sent as
                    // an empty string.
                    paramMap.forEach { (key, value) ->
                        val value1 = value as String? ?: ""
                        httpBody.params[key] = KeyValuePair(ContentType.Form, value1)
                        httpBody.updateContentType()
                    }
                }
                else -> {}
            }
            httpBody
        }
    }

    private fun buildHttpUrl(): HttpUrl {
        val httpUrl = urlBuilder?.build()
            ?: pathUrl?.let {
                baseUrl .newBuilder(it)?.build()
            }
        return kotlin.requireNotNull(httpUrl) { "URL格式不正确，BaseUrl：$baseUrl，PathUrl：$pathUrl" }
    }

    private fun logcat(url: String) {
        logcat.debug("RequestBuilder 构建结果--> {" +
                "baseUrl = \"$baseUrl\", " +
                "url = \"${url}\", " +
                "httpMethod = $httpMethod, " +
                "contentType = $contentType, " +
                "fieldParamMap = ${fieldParamMap}}")
    }

    fun addFieldParam(name: String, value: Serializable?) {
        // Any non-String value switches to Json: adding an Int gives Json, and a later String
        // leaves it Json.
        if(contentType != ContentType.Json && value !is String?) {
            contentType = ContentType.Json
        }

        if(fieldParamMap == null) {
            fieldParamMap = HashMap()
        }
        fieldParamMap?.put(name, value)
    }

    /**
     * Must come before addQueryParam, which clears pathUrl so that this then throws. Example: path
     * "users/{id}" with id=42 becomes "users/42"; a name not in the path leaves it unchanged.
     */
    fun addPathParam(name: String, value: String) {
        if(pathUrl == null) {
            throw IllegalArgumentException("路径为空，无法完成路径参数的替换")
        }
        // 替换路径参数
        val replacedPathUrl = pathUrl?.replace("{$name}", value)?: return
        // The check runs on the whole path after replacement.
        require(!PATH_INVALID_REGEX.matches(replacedPathUrl)) {
            "@Path参数值不能包含'.'或'..'，$value"
        }
        pathUrl = replacedPathUrl
    }

    fun addQueryParam(name: String, value: String) {
        // The first query parameter moves the resolved path into urlBuilder and clears pathUrl, so
        // later calls only append.
        pathUrl?.let {
            // 解析出替换了路径参数的httpBuilder
            urlBuilder = requireNotNull(baseUrl.newBuilder(it)) {
                "URL格式不正确，BaseUrl：$baseUrl，PathUrl：$pathUrl"
            }
            pathUrl = null
        }

        // Percent escapes in name and value are kept rather than encoded again.
        urlBuilder?.addEncodedQueryParameter(name, value)
    }

    fun build(): HttpRequest {
        return requireNotNull(httpMethod) { "缺少HTTP请求注解，例如@GET、@POST..." }.run {
            val url = buildHttpUrl().toString().also {
                logcat(it)
            }
            // Only GET uses cacheConfig. POST and PUT send a body through the default
            // implementation. HEAD and DELETE use OkHttp, and DELETE also carries a body.
            when (this) {
                HttpMethod.GET -> {
                    HttpRequest.createDefault(httpMethod, url).apply {
                        cacheConfig?.let {
                            cacheStrategy = it
                        }
                    }
                }
                HttpMethod.POST, HttpMethod.PUT -> {
                    val httpBody = buildHttpBody()
                    val defaultImpl = HttpRequest.defaults.httpImpl
                    HttpRequest().also {
                        it.impl = defaultImpl
                        it.body = httpBody
                        // The URL and method are stored on the body, not on the request.
                        httpBody.url = url
                        httpBody.method = httpMethod
                    }
                }
                HttpMethod.HEAD -> {
                    HttpRequest.create(HttpImpl.OkHttp, httpMethod, url)
                }
                HttpMethod.DELETE -> {
                    val httpBody = buildHttpBody()
                    HttpRequest().also {
                        it.impl = HttpImpl.OkHttp
                        it.body = httpBody
                        httpBody.url = url
                        httpBody.method = HttpMethod.DELETE
                    }
                }
                else -> throw IllegalArgumentException("缺少HTTP请求注解，例如@GET、@POST...")
            }
        }
    }

    /**
     * Overrides any body that field parameters would produce.
     */
    fun setBody(body: HttpBody) {
        this.body = body
    }
}
