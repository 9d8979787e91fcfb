/*
 * Adapts the Logger interface to a LogPrinter by sending each LoggerLevel to the matching Logger
 * method; when the logger is null, print drops messages.
 */
package app.log

import com.prilanor.android.logcat.format.DefaultLogConfig
import com.prilanor.android.logcat.format.LogConfig
import com.prilanor.android.logcat.core.LoggerLevel
import logcat.printer.LogPrinter

class LogDelegate(
    private val logger: Logger?,
    private val enabled: Boolean
) : LogPrinter {

    override fun print(level: LoggerLevel, tag: String, msg: String) {
        logger?.apply {
            when(level) {
                LoggerLevel.DEBUG -> d(tag, msg)
                LoggerLevel.ERROR -> e(tag, msg)
                LoggerLevel.INFO -> i(tag, msg)
                LoggerLevel.VERBOSE -> v(tag, msg)
                LoggerLevel.WARN -> w(tag, msg)
            }
        }
    }

    override val formatter: LogConfig
        get() = DefaultLogConfig

    /**
     * Enabled only when a logger is present and the enabled flag is set.
     */
    override val isEnable: Boolean
        get() = logger != null && enabled
}
