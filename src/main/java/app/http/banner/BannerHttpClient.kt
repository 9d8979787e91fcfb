/*
 * Local HTTP client bound to a view component, passing the fixed "1.0" argument.
 */
package app.http.banner

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.http.base.LocalHttpClientBase

class BannerHttpClient(component: ViewComponent) : LocalHttpClientBase(component, "1.0")
