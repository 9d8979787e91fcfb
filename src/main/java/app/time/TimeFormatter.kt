/*
 * Turns timestamps into rough Chinese relative labels and turns minute counts into hours:minutes
 * strings.
 */
package app.time

import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.statistics.StatisticsService
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatter {

    init {
        // 确保这两个服务随本对象一起初始化
        StatisticsService
        AccountService
    }

    /**
     * 转换成刚刚，x小时前
     * @return 大概时间格式的字符串
     */
    fun formatRelativeTime(time: String?): String {
        if (time == null) return ""
        // A new formatter is built on each call, so calls never share formatter state.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        var date: Date? = null
        try {
            date = sdf.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Text that fails to parse is returned unchanged.
        if (date == null) return time
        val delta = System.currentTimeMillis() - date.time
        return when {
            // Under one hour gives 刚刚, and a future time, whose delta is negative, also lands
            // here; up to 24 hours gives whole hours, so a delta of 7,200,000 ms gives 2小时前.
            delta < 3600000L -> "刚刚"
            delta <= 86400000L -> "${(delta / 1000 / 60 / 60).toInt()}小时前"
            else -> {
                // 判断是否是今年
                val tv = date.time
                val time2 = Calendar.getInstance()
                time2.time = Date()
                // Sets the calendar to midnight on January 1 of the current year; an older date
                // keeps its first 10 characters, yyyy-MM-dd, and a date in this year keeps
                // characters 5 to 10, MM-dd.
                time2.set(time2[Calendar.YEAR], 0, 1, 0, 0, 0)
                time2[Calendar.MILLISECOND] = 0
                if (tv < time2.timeInMillis) {
                    time.substring(0, 10)
                } else {
                    time.substring(5, 10)
                }
            }
        }
    }

    /**
     * Pads each part to two digits, so 125 gives 02:05; hours above 99 keep all their digits, so
     * 6000 gives 100:00.
     */
    fun formatMinutes(minutes: Int): String {
        val h = minutes / 60
        val m = minutes % 60
        val hour = when {
            h == 0 -> "00"
            h < 10 -> "0$h"
            else -> "$h"
        }
        val minute = when {
            m == 0 -> "00"
            m < 10 -> "0$m"
            else -> "$m"
        }
        return "$hour:$minute"
    }

}
