/*
 * Holds shared, mutable maps keyed by Platform: one for registered handlers, one for class-name
 * strings, with FIRE_BASE preset by name only.
 */
package app.deeplink

import com.prilanor.android.third.common.deeplink.Platform

object DeepLinkRegistry {

    val handlers = HashMap<Platform, DeepLinkHandler>()

    val classNames = HashMap<Platform, String>().apply {
        put(Platform.FIRE_BASE, "com.prilanor.android.firebase.deeplink.DynamicLinkUtils")
    }
}
