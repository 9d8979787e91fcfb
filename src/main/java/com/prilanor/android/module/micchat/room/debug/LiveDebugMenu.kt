/*
 * Lists the debug control menu entries, each pairing a type key with a drawable icon and a display
 * label.
 */
package com.prilanor.android.module.micchat.room.debug

import com.prilanor.android.module.micchat.R

/**
 * @ClassName LiveDebugMenu
 */
enum class LiveDebugMenu(
    val type: String,
    val icon: Int,
    val menuName: String
) {
    INFO("INFO", R.drawable.ic_live_debug_control_info, "详情"),
    LOGCAT("LOGCAT", R.drawable.ic_live_debug_control_logcat, "日志");
}
