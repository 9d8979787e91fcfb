/*
 * Builds one AllaRioConfig from the app and the given printers, hands it to the print handlers and
 * then switches Logger on. install has to run before any logging is expected to print.
 */
package com.prilanor.android.logcat

import allario.config.AllaRioConfig
import allario.filter.DefaultStackFilter
import android.app.Application
import app.log2.Logger
import com.prilanor.android.logcat.convert.GsonConverter
import com.prilanor.android.logcat.handle.BasePrintHandler
import com.prilanor.android.logcat.handle.wrap.LogContentWrapHelper
import logcat.printer.LogPrinter

/**
 * The one place the app turns logging on: the printers every Logger prints through. Until install
 * runs, Logger prints nothing.
 */
object LogSetup {

    @JvmStatic
    fun install(app: Application, debuggable: Boolean, printers: List<LogPrinter>) {
        // Thread and class lines are printed only when debuggable, and the package name heads each
        // line.
        val config = AllaRioConfig(
            printers = printers.toSet(),
            logHeaders = listOf(app.packageName),
            isPrintThreadInfo = debuggable,
            isPrintClassInfo = debuggable,
            isJsonParseFormatEnable = true,
            jsonConverter = GsonConverter(),
            isMultiPrinter = printers.size > 1,
            invokeStackFilters = listOf(DefaultStackFilter()),
        )
        BasePrintHandler.allaRioConfig = config
        BasePrintHandler.logContentWrapHelper = LogContentWrapHelper(config)
        // Set last, once both handler fields hold the new config.
        Logger.enabled = true
    }
}
