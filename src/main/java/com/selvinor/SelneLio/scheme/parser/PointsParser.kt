/*
 * Maps exactly the two-segment path "timelines/answer" to the main frame with discover position 2
 * and position 1. Every other path returns null.
 */
package com.selvinor.SelneLio.scheme.parser

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.route.SchemeParser
import com.prilanor.android.module.route.UrlScheme
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity

class PointsParser(component: ViewComponent, scheme: UrlScheme) : SchemeParser(component, scheme) {
    override fun parse(): Forwarder? {
        val subModules = scheme.subModules
        val query = scheme.query

        return when {

            // The size check comes first, so indexing segments 0 and 1 is always in range. A path
            // like "timelines/answer/x" does not match.
            subModules.size == 2 && subModules[0] == "timelines" && subModules[1] == "answer" -> {
                forwardMain(
                    component,
                    MainFrameActivity::class.java,
                    KeyValuePair("key_discover_position", 2),
                    KeyValuePair("position", 1),
                )
            }

            else -> null
        }
    }
}
