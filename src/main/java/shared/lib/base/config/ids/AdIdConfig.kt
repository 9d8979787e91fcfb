package shared.lib.base.config.ids

import lib.base.kit.third.common.ThirdConfig

/** The ad platform ids (app id, slot ids) by key, from the app's third-party config. */
object AdIdConfig {
    @JvmStatic
    fun getId(key: String): String = ThirdConfig.getConfig(key)
}
