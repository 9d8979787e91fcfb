/*
 * Puts off building a service until value is first read, then keeps returning that same instance.
 */
package app.http.banner

import com.prilanor.android.app.core.ViewComponent

/**
 * 服务对象的懒加载代理
 */
class ServiceLazy<T : Any>(private val serviceClass: Class<T>, private val component: ViewComponent? = null) : Lazy<T> {

    private var cachedValue: T? = null

    override val value: T
        get() {
            // Nothing is cached before the first read, so isInitialized stays false until then.
            if (cachedValue == null) {
                cachedValue = ServiceLocator.getService(serviceClass, component)
            }
            @Suppress("UNCHECKED_CAST")
            return cachedValue as T
        }

    override fun isInitialized(): Boolean {
        return cachedValue != null
    }
}
