/*
 * Creates API service instances for view components from one lazily built, shared Plank. On first
 * access to plank it constructs a LocalHttpClientBase from the application and then reads the base
 * URL for the Plank. create, createApi and getCommon all delegate to createHttp, and the
 * two-argument createHttp fills in the component's handler.
 */
package com.prilanor.android.module.http

import android.os.Handler
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcommon.plank.Plank
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.http.base.LocalHttpClientBase
import kotlin.jvm.JvmStatic
import kotlin.jvm.Transient

object DpHttp {

    @AutoWired
    @JvmField
    @Transient
    var applicationAPI: ApplicationAPI = Componentization.get(ApplicationAPI::class.java) as ApplicationAPI

    @JvmField
    val plank: Lazy<Plank> = lazy {
        LocalHttpClientBase(applicationAPI.application, null, "1.0")
        Plank(HttpClientBase.getBaseUrl())
    }

    @JvmStatic
    fun <T : Any> createHttp(component: ViewComponent, handler: Handler?, clazz: Class<T>): T {
        // Each call pairs the shared Plank with a new LocalHttpClientBase bound to the component's
        // context, the given handler (possibly null) and version 1.0.
        return plank.value.create(clazz, LocalHttpClientBase(component.appContext, handler, "1.0"))
    }

    @JvmStatic
    fun <T : Any> createHttp(component: ViewComponent, clazz: Class<T>): T {
        return createHttp(component, component.handler, clazz)
    }

    /**
     * The same as createHttp, under the names its callers use.
     */
    @JvmStatic
    fun <T : Any> create(component: ViewComponent, handler: Handler?, clazz: Class<T>): T = createHttp(component, handler, clazz)

    @JvmStatic
    fun <T : Any> createApi(component: ViewComponent, handler: Handler?, clazz: Class<T>): T = createHttp(component, handler, clazz)

    @JvmStatic
    fun <T : Any> getCommon(component: ViewComponent, handler: Handler?, clazz: Class<T>): T = createHttp(component, handler, clazz)
}
