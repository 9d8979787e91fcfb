/*
 * Turns chat timestamps into display labels, from either epoch milliseconds or server text in the
 * form yyyy-MM-dd HH:mm:ss read as GMT+8. Message labels keep the time of day. Notice labels drop
 * the time for anything older than today.
 */
package com.tencent.qcloud.tim.uikit.helper

import android.annotation.SuppressLint
import kits.app.common.formatDate
import kits.app.common.isToday
import kits.app.common.isThisYear
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kits.app.common.isYesterday

object ChatTimeFormatHelper {
    /**
     * 消息时间格式化
     */
    fun messageTimeFormat(sourceDate: String): String {
        // Empty text is not short-circuited here. It fails to parse, becomes 0 and is then
        // formatted like any other timestamp.
        return messageTimeFormat(
            sourceDate.format2Milliseconds(
                "yyyy-MM-dd HH:mm:ss",
                8
            )
        )
    }

    /**
     * 通知时间格式化
     */
    fun noticeTimeFormat(sourceDate: String): String {
        // Empty text is returned unchanged instead of being parsed.
        if (sourceDate.isEmpty()) {
            return sourceDate
        }
        return noticeTimeFormat(
            sourceDate.format2Milliseconds(
                "yyyy-MM-dd HH:mm:ss",
                8
            )
        )
    }

    fun updateNotificationTimeFormat(sourceDate: String): String {
        if (sourceDate.isEmpty()) {
            return sourceDate
        }
        val milliseconds = sourceDate.format2Milliseconds(
            "yyyy-MM-dd HH:mm:ss",
            8
        )
        // There is no today or yesterday shortcut here; only the year is omitted, and only for
        // dates in the current year.
        return if (milliseconds.isCurrYear) {
            formatDate(milliseconds, "MM月dd日 HH:mm")
        } else {
            formatDate(milliseconds, "yyyy年MM月dd日 HH:mm")
        }
    }

    /**
     * 消息时间格式化
     */
    @SuppressLint("SimpleDateFormat")
    fun messageTimeFormat(timeStamp: Long): String {
        return when {
            // The hour-minute branches format in GMT+8 explicitly. The date branches use
            // formatDate with whatever zone it applies.
            timeStamp.isYesterday -> "昨天 ${timeStamp.format("HH:mm", 8)}"
            timeStamp.isCurrDay -> timeStamp.format("HH:mm", 8)
            timeStamp.isCurrYear -> formatDate(timeStamp, "MM月dd日 HH:mm")
            else -> formatDate(timeStamp, "yyyy年MM月dd日 HH:mm")
        }
    }

    /**
     * 通知时间格式化
     */
    fun noticeTimeFormat(timeStamp: Long): String {
        return when {
            // Yesterday shows only the word, with no time.
            timeStamp.isYesterday -> "昨天"
            timeStamp.isCurrDay -> timeStamp.format("HH:mm", 8)
            timeStamp.isCurrYear -> timeStamp.format("MM/dd", 8)
            else -> timeStamp.format("yyyy/MM/dd", 8)
        }
    }
}

private val Long.isYesterday: Boolean get() = isYesterday(this)

private val Long.isCurrDay: Boolean get() = isToday(this)

private val Long.isCurrYear: Boolean get() = isThisYear(this)

/** Formats these milliseconds with pattern in the zone GMT+zoneHours. */
private fun Long.format(pattern: String, zoneHours: Int): String =
    SimpleDateFormat(pattern).apply { timeZone = TimeZone.getTimeZone("GMT+$zoneHours") }.format(Date(this))

/** Parses this text with pattern in the zone GMT+zoneHours; 0 when it does not parse. */
private fun String.format2Milliseconds(pattern: String, zoneHours: Int): Long =
    try {
        SimpleDateFormat(pattern).apply { timeZone = TimeZone.getTimeZone("GMT+$zoneHours") }.parse(this)?.time ?: 0L
    } catch (e: java.text.ParseException) {
        0L
    }
