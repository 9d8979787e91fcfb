/*
 * An HTTP client bound to a view host with the "v2" path segment. It also exposes a payment API
 * field that defaults to PayTempService and can be replaced through AutoWired injection.
 */
package app.media.effect2

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.PayTempAPI
import com.prilanor.android.module.http.base.LocalHttpClientBase
import com.selvinor.SelneLio.service.PayTempService
import kotlin.jvm.Transient

class PayTempHttpClient(host: ViewComponent) :
    LocalHttpClientBase(host, "v2")
 {

    @AutoWired
    @Transient
    @JvmField
    var payApi: PayTempAPI = PayTempService
}
