package com.prilanor.android.logcat.printer.file

import android.content.Context
import android.os.Process
import android.os.RemoteException
import com.prilanor.android.logcat.tools.writer.FileWriteExecutor
import com.prilanor.android.logcat.format.LogConfig
import app.logcat.service.LogFormatter
import app.logcat.service.LogServiceConnection
import app.logcat.service.ServiceDeathListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates

object LogFileWriteHelper {

    internal var serviceConnection: LogServiceConnection? = null

    /**
     * Delegates.notNull throws IllegalStateException if this is read before it is assigned.
     */
    var logFileDirPath: String by Delegates.notNull()

    var appName: String = "app"

    val sLogFormatter: LogFormatter by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        LogFormatter()
    }

    val lock = Any()

    var fileWriter: FileWriteExecutor = FileWriteExecutor()

    val logFormatter: LogFormatter get() = sLogFormatter

    /** Where the log files are written (the splash screen sets it in the main process). */
    class FileConfig {
        @JvmField
        var dirPath: String? = null
    }

    @JvmField
    val fileConfig = FileConfig()

    /** Re-binds the log file service when its process dies. */
    @JvmField
    var serviceDeathListener: ServiceDeathListener? = null

    @JvmField
    var processName: String = "app"

    fun getLogFileDirPath2(): String = logFileDirPath

    /** Binds the log file service writing into folderPath; its death is reported to serviceDeathListener. */
    fun openLogFileService(context: Context, folderPath: String) {
        if (serviceConnection == null) {
            serviceConnection = LogServiceConnection(serviceDeathListener!!)
        }
        bindLogFileService(context, folderPath)
    }

    /** Called when the service's process died: binds it again for the same folder. */
    fun reconnect(context: Context, folderPath: String) {
        bindLogFileService(context, folderPath)
    }

    internal fun bindLogFileService(context: Context, folderPath: String) {
        LogFileWriteService.bindServiceConnection(context, serviceConnection, folderPath)
    }

    internal fun setEnabled(enabled: Boolean) {
        try {
            // With no connection or interface this does nothing, and a RemoteException is dropped.
            serviceConnection?.aidl?.run {
                this.setFileWriting(enabled)
            }
        } catch (ignore: RemoteException) {
        }
    }

    fun writeLog(log: String?) {
        if (null == log || log.isEmpty()) return
        // While the service is connected it does the writing, even if the call fails.
        serviceConnection?.takeIf { it.isConnected() }?.run {
            try {
                // setTagEnabled carries the text itself; true marks it for the log file.
                aidl?.setTagEnabled(log, true)
            } catch (ignore: RemoteException) {
            }
            return
        }
        // With no connected service, the text goes to this process's own executor.
        fileWriter.enqueueWrite(log, true)
    }

    fun writeHeader() {
        val lineSeparator = LogConfig.DEFAULT.lineBreak
        // Locale.ROOT keeps the digits in the timestamp the same whatever the device locale.
        val printTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT)
            .format(Date(System.currentTimeMillis()))
        val headerContent = "============== $lineSeparator" +
                "print time : $printTime $lineSeparator" +
                "pid - ${Process.myPid()} , tid - ${Process.myTid()} / $appName $lineSeparator" +
                "============== $lineSeparator"
        serviceConnection?.takeIf { it.isConnected() }?.run {
            try {
                aidl?.setTagEnabled(headerContent, true)
            } catch (ignore: RemoteException) {
            }
            return
        }
        fileWriter.enqueueWrite(headerContent, true)
    }

}
