package com.prilanor.android.componentization

import android.os.Handler
import app.http.banner.ServiceLocator
import com.prilanor.android.app.core.ViewComponent

/**
 * A backend service interface made on first use, its requests run for [component] (whose handler
 * gets the results).
 */
class LazyApi<T : Any>(
    private val component: ViewComponent?,
    private val handler: Handler?,
    private val serviceClass: Class<T>,
) : Lazy<T> {

    private var created: T? = null

    override val value: T
        get() {
            var service = created
            if (service == null) {
                service = ServiceLocator.getService(serviceClass, component)
                created = service
            }
            return service!!
        }

    override fun isInitialized(): Boolean = created != null
}
