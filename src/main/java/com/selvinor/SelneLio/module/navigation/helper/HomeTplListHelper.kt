/*
 * Keeps a home-refresh counter in a preference store as a Pair of window start time and count,
 * next to in-memory hint flags and a config API handle.
 */
package com.selvinor.SelneLio.module.navigation.helper

import app.dialog.PreferenceStore
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.config.ConfigService
import java.util.Date
import kotlin.jvm.JvmStatic
import kotlin.jvm.Transient

object HomeTplListHelper {
    @JvmStatic
    fun recordHomeRefresh(autoRefresh: Boolean): Int {
        val info = spHomeRefresh.get(KEY_home_refresh_count_info, Pair::class.java)
        var timestamp = (info?.first as? Long) ?: Date().time
        var count = (info?.second as? Int) ?: 0
        // After more than 15*60*1000 ms since the stored start, a new window opens at count 1;
        // inside the window only auto refreshes add one. On the first call nothing is stored, so a
        // manual refresh returns 0 and an auto refresh returns 1.
        if (Date().time - timestamp > 15*60*1000) {
            timestamp = Date().time
            count = 1
        } else if (autoRefresh) {
            count += 1
        }
        spHomeRefresh.put(KEY_home_refresh_count_info, Pair(timestamp, count))
        return count
    }

    val spDaily by lazy { PreferenceStore.getPreferences("sp_daily_new_hint") }
    val spHomeRefresh by lazy { PreferenceStore.getPreferences("sp_home_refresh_count") }

    const val KEY_home_refresh_count_info = "key_home_refresh_count_info"

    var dailyHintShown = false
    var refreshHintShown = false
    var isShareTaskInCompleted = false

    @Transient
    @JvmField
    @AutoWired
    var configAPI: ConfigAPI = ConfigService
}
