/*
 * A client bound to a view component and the "v2" base, carrying an autowired ConfigAPI field that
 * defaults to ConfigService and is left out of serialization.
 */
package app.agreement.http

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.http.base.LocalHttpClientBase
import kotlin.jvm.Transient

class ConfigHttpClient(component: ViewComponent) :
    LocalHttpClientBase(component, "v2") {
    @AutoWired
    @Transient
    var configApi2: ConfigAPI = ConfigService
}
