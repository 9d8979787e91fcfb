/*
 * Opens the system notification settings for the path "setup/push". Any other path, including one
 * with fewer than two segments, returns null.
 */
package com.selvinor.SelneLio.scheme.parser

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.route.SchemeParser
import com.prilanor.android.module.route.UrlScheme
import app.handler.AppIntents

class SystemParser(component: ViewComponent, scheme: UrlScheme) : SchemeParser(component, scheme) {
    override fun parse(): Forwarder? {
        val subModules = scheme.subModules
        // This guard makes the index reads of segments 0 and 1 below in range. Segments beyond the
        // second are ignored.
        if (subModules.isNullOrEmpty() || subModules.size < 2) return null
        return if (subModules[0] == "setup" && subModules[1] == "push") {
            AppIntents.openNotificationSettings(component.appContext)
            SchemeParser.DEFAULT_FORWARDER
        } else {
            null
        }
    }
}
