package app.route.action

import app.handler.AppIntents
import app.questionnaire.route.UrlSchemeHandler
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.route.UrlScheme
import com.google.auto.service.AutoService

/**
 * app://system/setup/push              - 系统设置
 */
@AutoService(UrlSchemeHandler::class)
class SystemSchemeHandler : UrlSchemeHandler() {

    override fun matches(scheme: UrlScheme): Boolean = scheme.module == "system"

    override fun handle(component: ViewComponent, scheme: UrlScheme): RouteRequest? {
        val subModules = scheme.subModules
        if (subModules.isNotEmpty()) {
            when {
                // The size test guards the read at index 1; segments after push are ignored, so
                // setup/push/x still matches.
                subModules.size >= 2 && subModules[0] == "setup" && subModules[1] == "push" -> {
                    AppIntents.openNotificationSettings(component.appContext)
                    return defaultRequest
                }
            }
        }
        return null
    }

}
