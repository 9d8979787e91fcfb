/*
 * Writes log entries at or above the configured level to the bound log service, or to the local
 * file writer when no service is connected or the remote call throws RemoteException. The text is
 * formatted while holding LogFileWriteHelper.lock before either path is taken.
 */
package app.logcat.service

import android.os.RemoteException
import com.prilanor.android.logcat.format.LogConfig
import logcat.printer.LogPrinter
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.logcat.printer.file.LogFileWriteHelper

open class FilePrinter(config: PrinterConfig): LogPrinter {

    private val config = config

    override val formatter : LogConfig = config.formatter

    private val enabled : Boolean = config.enabled

    override val isEnable: Boolean
        get() = enabled

    override fun print(level: LoggerLevel, tag: String, message: String) {
        // An entry passes only when its level value is at least the configured one, and empty
        // messages are dropped.
        if(this.config.level.value <= level.value){
            if(message.isNotEmpty()){
                val msg = synchronized(LogFileWriteHelper.lock) {
                    LogFileWriteHelper.logFormatter.format2(LogFileWriteHelper.appName,level,tag,message)
                }
                val connection = LogFileWriteHelper.serviceConnection
                // alive is non-null only when isConnected returns true, so a false result also
                // falls through to the file writer.
                val alive = connection?.isConnected()?.takeIf { it }
                if(alive != null){
                    try {
                        connection?.aidl?.setTagEnabled(msg, false)
                    }catch (e: RemoteException){
                        LogFileWriteHelper.fileWriter.enqueueWrite(msg, false)
                    }
                }else {
                    LogFileWriteHelper.fileWriter.enqueueWrite(msg, false)
                }
            }
        }
    }
}
