package com.tencent.qcloud.tim.uikit.helper

import android.annotation.SuppressLint
import ext.common.lang.format
import ext.common.lang.format2Milliseconds
import kits.app.common.formatDate
import ext.common.lang.isCurrDay
import ext.common.lang.isCurrYear
import kits.app.common.isYesterday

object ChatTimeFormatHelper {
    /**
     * 消息时间格式化
     */
    fun messageTimeFormat(sourceDate: String): String {
        // Unlike the other string overloads, an empty string is not short-circuited here and goes
        // straight to parsing.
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
        // Empty input is returned unchanged rather than parsed.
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
        return if (milliseconds.isCurrYear) {
            formatDate("MM月dd日 HH:mm", milliseconds)
        } else {
            formatDate("yyyy年MM月dd日 HH:mm", milliseconds)
        }
    }

    /**
     * 消息时间格式化
     */
    @SuppressLint("SimpleDateFormat")
    fun messageTimeFormat(timeStamp: Long): String {
        // Order matters: yesterday is tested before today, today drops the date, and only other
        // years show the year.
        return when {
            timeStamp.isYesterday -> "昨天 ${timeStamp.format("HH:mm", 8)}"
            timeStamp.isCurrDay -> timeStamp.format("HH:mm", 8)
            timeStamp.isCurrYear -> formatDate("MM月dd日 HH:mm", timeStamp)
            else -> formatDate("yyyy年MM月dd日 HH:mm", timeStamp)
        }
    }

    /**
     * 通知时间格式化
     */
    fun noticeTimeFormat(timeStamp: Long): String {
        return when {
            // Yesterday shows the word alone, without a time.
            timeStamp.isYesterday -> "昨天"
            timeStamp.isCurrDay -> timeStamp.format("HH:mm", 8)
            timeStamp.isCurrYear -> timeStamp.format("MM/dd", 8)
            else -> timeStamp.format("yyyy/MM/dd", 8)
        }
    }
}
