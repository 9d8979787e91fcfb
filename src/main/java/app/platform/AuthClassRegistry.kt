/*
 * Maps each supported Platform to the fully qualified name of its auth class, filled once when the
 * object initializes.
 */
package app.platform

import com.prilanor.android.system.Platform

object AuthClassRegistry {
    private val authClasses = mutableMapOf<Platform, String>()
    init {
        authClasses.apply {
            put(Platform.TIKTOK, "com.prilanor.android.social.douyin.DouYinAuth")
            put(Platform.KuaiShou, "com.prilanor.android.social.kuaishou.KuaiShouAuth")
        }
    }

    /**
     * Returns null for any platform without an entry.
     */
    fun findAuthClass(platform: Platform): String? {
        return authClasses[platform]
    }
}
