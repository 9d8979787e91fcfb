/*
 * Resolves where log files live. The directory comes from LogFileWriteHelper.getLogFileDirPath2,
 * and the deprecated getTodayLogFilePath_Old joins that directory with a file name from
 * AppUtils.getLogFileName to form an absolute path.
 */
package app.log2

import app.util.AppUtils
import com.prilanor.android.logcat.printer.file.LogFileWriteHelper
import java.io.File
import kotlin.properties.Delegates

object LogFilePaths {
    /**
     * 日志保存目录
     */
    private var mLogFileDir: String by Delegates.notNull()

    /**
     * 应用全局日志文件路径
     */
    @Deprecated("为了兼容旧日志库API，已废弃", ReplaceWith(expression = "todaySystemLogFilePath与todayAppLogFilePath", imports = ["com.prilanor.android.logcat.LogManager.todaySystemLogFilePath", "com.prilanor.android.logcat.LogManager.todayAppLogFilePath"]))
    @JvmStatic
    fun getTodayLogFilePath_Old(isNative: Boolean): String {
        // isNative is passed straight to getLogFileName, so both branches pick a file name, native
        // or not, inside the same directory.
        return if (isNative) {
            File(getLogFileDir(), AppUtils.getLogFileName(true)).absolutePath
        } else {
            File(getLogFileDir(), AppUtils.getLogFileName(false)).absolutePath
        }
    }

    fun getLogFileDir(): String {
        return LogFileWriteHelper.getLogFileDirPath2()
    }
}
