/*
 * Builds the text block for one entry: a separator, the current time to milliseconds, the process
 * and thread ids with the app name, an optional level and tag line, then the message.
 */
package app.logcat.service

import android.os.Process
import com.prilanor.android.logcat.format.LogConfig
import com.prilanor.android.logcat.core.LoggerLevel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LogFormatter {

    /**
     * 格式化
     */
    fun format2(
            appName: String,
            level: LoggerLevel,
            tag: String,
            message: String
    ): String {
        // Header fields are joined by the default line break.
        val head = StringBuilder().apply {
            val separator = LogConfig.DEFAULT.lineBreak
            append("============== ${separator}")
            val currentTimeMillis = System.currentTimeMillis()
            append("print time : " +
                    "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(Date(currentTimeMillis))} ${separator}")
            append("pid - ${Process.myPid()} , tid - ${Process.myTid()} / " +
                    "$appName ${separator}")
            // The level and tag line is left out when either the level's tag or the caller's tag
            // is empty.
            if (level.tag.isNotEmpty() && tag.isNotEmpty()) {
                append("${level.tag} / ${tag} ${separator}")
            }
        }
        // The closing separator is followed directly by the message, with no line break between
        // them.
        return head.append("==============").append(message).toString()
    }
}
