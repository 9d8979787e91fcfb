package com.prilanor.android.logcat.handle

import com.prilanor.android.logcat.core.LogRecord
import com.prilanor.android.logcat.format.LogConfig

/** The last handler of the chain: prints any record as plain text. */
class LogHandler : BasePrintHandler() {
    override fun canHandle(logRecord: LogRecord): Boolean = true

    override fun formatContent(logConfig: LogConfig, logRecord: LogRecord): String =
        formatPlain(logConfig, logRecord)
}
