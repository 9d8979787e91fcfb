package app.module.square.discover.detail.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.io.File

/**
 * Device facts used by the video feed and the service page.
 */
object DeviceUtils {

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * Tall screens (aspect ratio above 2:1) keep room for the bottom tab bar under the feed.
     */
    @JvmStatic
    fun needTabMargin(context: Context): Boolean {
        val metrics = context.resources.displayMetrics
        val longSide = maxOf(metrics.widthPixels, metrics.heightPixels)
        val shortSide = minOf(metrics.widthPixels, metrics.heightPixels)
        return shortSide > 0 && longSide.toFloat() / shortSide > 2f
    }

    /**
     * Seconds as mm:ss, e.g. 65 -> "01:05".
     */
    @JvmStatic
    fun formatTime(seconds: Int): String = String.format("%02d:%02d", seconds / 60, seconds % 60)

    @JvmStatic
    fun isRooted(): Boolean = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }
}
