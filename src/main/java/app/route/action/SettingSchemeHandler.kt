/*
 * Routes URLs whose module is "setting" to the settings API. matches picks this handler, then
 * handle forwards to the settings center when there is no sub-module, or to the about page for
 * "about".
 */
package app.route.action

import app.questionnaire.route.UrlSchemeHandler
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.SettingAPI
import com.prilanor.android.module.route.UrlScheme
import com.prilanor.android.module.setting.SettingAPIProvider
import com.google.auto.service.AutoService
import kotlin.jvm.Transient

/**
 * app://setting                        - 设置中心
 * app://setting/about                  - 关于应用
 */
@AutoService(UrlSchemeHandler::class)
class SettingSchemeHandler : UrlSchemeHandler() {

    @AutoWired
    @Transient
    @JvmField
    var settingApi: SettingAPI = SettingAPIProvider

    override fun matches(scheme: UrlScheme): Boolean = scheme.module == "setting"

    override fun handle(component: ViewComponent, scheme: UrlScheme): RouteRequest? {
        val subModules = scheme.subModules
        when {
            // The empty check must come first so that subModules[0] is never read on an empty
            // list.
            subModules.isEmpty() -> settingApi.forwardCenter(component)
            subModules[0] == "about" -> settingApi.forwardAboutApp(component)
            else -> return null
        }
        // Both forwarding branches fall through to this shared result.
        return defaultRequest
    }

}
