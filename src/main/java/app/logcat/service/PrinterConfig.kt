package app.logcat.service

import app.logcat.config.DefaultLogConfig
import app.logcat.config.LogConfig
import com.prilanor.android.logcat.core.LoggerLevel

/**
 * Config.
 */
class PrinterConfig(
        var formatter: LogConfig = DefaultLogConfig,
        var enabled : Boolean = true,
        var level : LoggerLevel = LoggerLevel.WARN
)
