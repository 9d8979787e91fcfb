package app.core.base.kit.config

import app.dialog.PreferenceStore

/**
 * Feature switches handed out by the A/B test (their names are the keys of the SP_ABTest store),
 * and whether the guide of a switched-on feature was shown already.
 */
object SwitchConfig {

    @JvmStatic
    fun isEnabled(key: String): Boolean = PreferenceStore.getPreferences("SP_ABTest").contains(key)

    @JvmStatic
    fun isShown(key: String): Boolean =
        PreferenceStore.getValueOrDefault("switch_guide_shown_$key", Boolean::class.javaObjectType, false) == true

    @JvmStatic
    fun setShown(key: String) {
        PreferenceStore.putValue("switch_guide_shown_$key", true)
    }
}
