/*
 * Builds service interface implementations through a Plank tied to the base URL, choosing the HTTP
 * client per call. Without a component, every service shares one client created at startup. With a
 * component, each call makes a fresh client that uses that component's handler. The other
 * functions are aliases that delegate to getService.
 */
package app.http.banner

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcommon.plank.Plank
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.http.base.LocalHttpClientBase
import com.selvinor.SelneLio.CoreApplication

/**
 * 用于创建 Service 接口实例
 */
object ServiceLocator {

    /**
     * This is declared before init so it is already set when init calls createClient; the !! there
     * throws if it is null.
     */
    @AutoWired
    private var applicationApi: ApplicationAPI? = CoreApplication.getInstance()

    private val baseClient: HttpClientBase

    private val plank: Plank

    init {
        baseClient = createClient(null)
        plank = Plank(HttpClientBase.getBaseUrl())
    }

    fun createClient(component: ViewComponent?): HttpClientBase {
        return LocalHttpClientBase(
            applicationApi!!.application,
            component?.handler,
            "1.0",
        )
    }

    /**
     * JvmOverloads adds a Java overload that takes only the class and uses the shared client.
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Any> getService(serviceClass: Class<T>, component: ViewComponent? = null): T {
        return plank.create(
            serviceClass,
            if (component == null) baseClient else createClient(component),
        )
    }

    /**
     * The same as getService, under the names its callers use.
     */
    @JvmStatic
    fun <T : Any> get(serviceClass: Class<T>, component: ViewComponent?): T = getService(serviceClass, component)

    @JvmStatic
    fun <T : Any> create(serviceClass: Class<T>, component: ViewComponent?): T = getService(serviceClass, component)

    @JvmStatic
    fun <T : Any> obtain(serviceClass: Class<T>, component: ViewComponent?): T = getService(serviceClass, component)

    @JvmStatic
    fun <T : Any> createApi(serviceClass: Class<T>, component: ViewComponent?): T = getService(serviceClass, component)

    @JvmStatic
    fun <T : Any> from(serviceClass: Class<T>, component: ViewComponent?): T = getService(serviceClass, component)
}
