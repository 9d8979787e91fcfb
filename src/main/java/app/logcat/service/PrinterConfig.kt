package app.logcat.service

import com.prilanor.android.logcat.format.DefaultLogConfig
import com.prilanor.android.logcat.format.LogConfig
import com.prilanor.android.logcat.core.LoggerLevel

/**
 * Config.
 */
class PrinterConfig(
        var formatter: LogConfig = DefaultLogConfig,
        var enabled : Boolean = true,
        var level : LoggerLevel = LoggerLevel.WARN
)
