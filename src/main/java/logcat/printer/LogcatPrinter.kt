/*
 * Sends entries at or above a minimum level to Android logcat with a prefix added. Only ERROR
 * entries are written and other levels produce no output. Text longer than 3072 characters is
 * split into pieces of that size.
 */
package logcat.printer

import android.util.Log
import com.prilanor.android.logcat.format.DefaultLogConfig
import com.prilanor.android.logcat.format.LogConfig
import com.prilanor.android.logcat.core.LoggerLevel

open class LogcatPrinter(
        override val formatter: LogConfig = DefaultLogConfig,
        private val enabled : Boolean = true,
        private val level : LoggerLevel = LoggerLevel.VERBOSE
) : LogPrinter {
    override val isEnable: Boolean
        get() = enabled

    override fun print(level: LoggerLevel, tag: String, message: String) {
        // Entries whose level value is below this printer's minimum return with no output.
        if(level.value < this.level.value){
            return
        }
        val errorMsg =  "-print to logcat- $message"
        val length = errorMsg.length
        // A prefixed text of exactly 3072 characters is still written in a single call.
        val size = 3 * 1024
        if (length <= size) {
            when(level){
                LoggerLevel.ERROR -> Log.e(tag,errorMsg)
                else -> {}
            }
            return
        }
        // 超长日志按 size 分段输出，只有第一段带 tag
        var i = 0
        // For example, 7000 characters give pieces at offsets 0, 3072 and 6144, and the last piece
        // holds 856 characters.
        while (i < length) {
            var newStr: String
            if (i + size < errorMsg.length) {
                if (i == 0) {
                    newStr = errorMsg.substring(i, i + size)
                    when(level){
                        LoggerLevel.ERROR -> Log.e(tag,newStr)
                        else -> {}
                    }
                } else {
                    newStr = errorMsg.substring(i, i + size)
                    when(level){
                        // Pieces after the first are logged with an empty tag.
                        LoggerLevel.ERROR -> Log.e("",newStr)
                        else -> {}
                    }
                }
            } else {
                newStr = errorMsg.substring(i, errorMsg.length)
                when(level){
                    LoggerLevel.ERROR -> Log.e("",newStr)
                    else -> {}
                }
            }
            i += size
        }
    }
}
