package com.selvinor.SelneLio.module.discover.helper

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Size
import app.time.TimeFormatter

/**
 * Texts and sizes shared by the community lists: counts, times, the device id the feed requests
 * send, and the cell size of the picture grid.
 */
object CommentFormatter {

    @JvmStatic
    fun formatCount(count: Number?): String = app.util.formatCount(count)

    /**
     * A server time as shown under posts and comments ("刚刚", "x小时前", ...).
     */
    @JvmStatic
    fun formatTime(time: String?): String = TimeFormatter.formatRelativeTime(time)

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * The uid the recommendation requests send: this device's id.
     */
    @JvmStatic
    fun format(context: Context): String = getDeviceID(context)

    /**
     * Screens longer than 2:1 (the player then reaches the bottom edge).
     */
    @JvmStatic
    fun isLongScreen(context: Context): Boolean {
        val metrics = context.resources.displayMetrics
        val longSide = maxOf(metrics.widthPixels, metrics.heightPixels)
        val shortSide = minOf(metrics.widthPixels, metrics.heightPixels)
        return shortSide > 0 && longSide.toFloat() / shortSide > 2f
    }

    /**
     * Size of one portrait (9:16) cell when the screen width is split into [columns] columns with
     * [spacing] pixels between and around them.
     */
    @JvmStatic
    fun calcPicSize(context: Context, columns: Int, spacing: Int): Size {
        val width = (context.resources.displayMetrics.widthPixels - spacing * (columns + 1)) / columns
        return Size(width, width * 16 / 9)
    }
}
