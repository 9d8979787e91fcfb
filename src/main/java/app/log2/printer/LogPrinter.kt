package app.log2.printer

import app.logcat.service.PrinterConfig
import com.prilanor.android.logcat.handle.CollectionPrintHandler
import com.prilanor.android.logcat.handle.LogHandler
import com.prilanor.android.logcat.handle.MapPrintHandler
import com.prilanor.android.logcat.handle.BasePrintHandler

/**
 * What a Logger prints through: its config (level threshold), the tag used when a logger has none,
 * and the handler chain (collections, maps, then anything) that formats a record for the printers.
 */
class LogPrinter(val config: PrinterConfig) {
    val defaultTag: String = "Logger"

    val handler: BasePrintHandler = CollectionPrintHandler().also { collection ->
        collection.nextHandler = MapPrintHandler().also { map ->
            map.nextHandler = LogHandler()
        }
    }
}
