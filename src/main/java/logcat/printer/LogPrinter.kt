/*
 * Contract for a log sink that takes level, tag and message and exposes its enablement and
 * formatting.
 */
package logcat.printer

import com.prilanor.android.logcat.format.LogConfig
import com.prilanor.android.logcat.core.LoggerLevel

interface LogPrinter {
    val formatter : LogConfig

    val isEnable : Boolean

    fun print(level: LoggerLevel, tag: String, message: String)
}
