package app.route.action

import app.handler.AppConfig
import app.questionnaire.route.UrlSchemeHandler
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.route.UrlScheme
import com.selvinor.SelneLio.service.CommonService
import com.google.auto.service.AutoService
import kotlin.jvm.Transient

/**
 * 应用更新 app://update?url=&version=
 */
@AutoService(UrlSchemeHandler::class)
class UpdateSchemeHandler : UrlSchemeHandler() {

    @AutoWired
    @Transient
    @JvmField
    var commonApi: CommonAPI = CommonService

    override fun matches(scheme: UrlScheme): Boolean = scheme.module == "update"

    override fun handle(component: ViewComponent, scheme: UrlScheme): RouteRequest? {
        val subModules = scheme.subModules
        val query = scheme.query
        if (subModules.isNotEmpty()) return null
        val version = query["version"]
        val url = query["url"]
        if (version.isNullOrEmpty() || url.isNullOrEmpty()) return null
        val appContext = component.appContext
        val nowAppVersion = AppConfig.getVersionName(appContext)
        // Installation needs isVersionLower(running, version) to be true and the two strings to
        // differ; equal strings skip it even if isVersionLower reports true.
        if (AppConfig.isVersionLower(nowAppVersion, version).not()
            || nowAppVersion == version
        ) {
            // no need update
        } else {
            commonApi.installSelnelio(component, url)
        }
        return defaultRequest
    }

}
