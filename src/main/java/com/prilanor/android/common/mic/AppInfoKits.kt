package com.prilanor.android.common.mic

import android.content.Context
import app.handler.AppConfig

/** The app's version, and whether a room message needs a newer one than this. */
object AppInfoKits {
    @JvmStatic
    fun getVersion(context: Context): String = AppConfig.getVersionName(context) ?: ""

    /** Whether required (the version a message asks for; empty: any) is newer than version. */
    @JvmStatic
    fun isVersionUnsupported(version: String?, required: String?): Boolean {
        if (required.isNullOrEmpty() || version.isNullOrEmpty()) return false
        return AppConfig.isLower(version, required)
    }
}
