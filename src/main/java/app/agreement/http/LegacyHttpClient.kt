package app.agreement.http

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.http.base.LocalHttpClientBase

/**
 * 依赖 v2接口 api 的client
 */
@Deprecated("逐步替换为 TimelineApi")
class LegacyHttpClient(component: ViewComponent) :
    LocalHttpClientBase(component, "v2")
