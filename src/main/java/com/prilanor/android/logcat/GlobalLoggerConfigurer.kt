/*
 * Fills in a LoggerConfig for the global logger: a fixed tag, two header lines for the device and
 * the app version, and two printers, one to logcat and one to a file. The debuggable flag is read
 * from its shared Ref when invoke runs, and filterLevel is applied only to the file printer.
 */
package com.prilanor.android.logcat

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.prilanor.android.logcat.core.LoggerConfig
import com.prilanor.android.logcat.core.LoggerLevel
import logcat.printer.LogcatPrinter
import app.logcat.service.FilePrinter
import app.logcat.service.PrinterConfig
import kotlin.jvm.internal.Ref

private class GlobalLoggerConfigurer(
    private val context: Application,
    private val debuggable: Ref.BooleanRef,
    private val filterLevel: LoggerLevel
) : (LoggerConfig) -> Unit {

    override fun invoke(config: LoggerConfig) {
        config.tag = "globalLogger"
        config.logHeaders = listOf(
            "${Build.BRAND ?: ""} - ${Build.MODEL ?: ""} - ${Build.VERSION.RELEASE ?: ""}",
            StringBuilder("app version : v ").append(
                try {
                    // A missing PackageManager, a null versionName or an unknown package all give
                    // an empty version, so the header reads "app version : v ".
                    context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName ?: ""
                } catch (ignore: PackageManager.NameNotFoundException) {
                    ""
                }
            ).toString()
        )
        config.printers = listOf(
            LogcatPrinter(deobfuscatedStackTrace = debuggable.element),
            FilePrinter(PrinterConfig().also { filterConfig: PrinterConfig ->
                filterConfig.level = filterLevel
            })
        )
    }
}
