package com.prilanor.android.common.util

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.prilanor.android.system.Platform

/**
 * Other apps on the device: whether one is installed, starting one (a share platform's app), and
 * opening a link in the browser.
 */
object AppMarketUtils {

    @JvmStatic
    fun isInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null || packageName.isNullOrEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean = isInstalled(context, packageName)

    /** Whether the platform's app is installed. */
    @JvmStatic
    fun isInstalled(context: Context?, platform: Platform): Boolean = isInstalled(context, platform.packageName)

    /** Starts the platform's app at its launcher screen; false when it is not installed. */
    @JvmStatic
    fun launchApp(context: Context?, platform: Platform): Boolean {
        if (context == null || !isInstalled(context, platform.packageName)) return false
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(platform.packageName, platform.launchClazz))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /** Opens url outside the app (the browser); false when nothing can open it. */
    @JvmStatic
    fun openUrl(context: Context?, url: String?): Boolean {
        if (context == null || url.isNullOrEmpty()) return false
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
