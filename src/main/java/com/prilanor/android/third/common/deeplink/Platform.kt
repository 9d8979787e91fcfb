package com.prilanor.android.third.common.deeplink

/** Deep-link providers that app.deeplink.DeepLinkRegistry can name a handler class for. */
enum class Platform {
    FIRE_BASE
}
