/*
 * Android bound service that writes log text into files. onBind takes the folder path from the
 * binding intent and creates a FileWriteExecutor for that folder. The AIDL binder passes each log
 * string to writeContent, with a file name from AppUtils.getLogFileName, and passes setFileWriting
 * calls on to flushWriter. onDestroy flushes with true and then false, then kills the service's
 * own process. bindServiceConnection builds the matching intent and binds with BIND_AUTO_CREATE.
 */
package com.prilanor.android.logcat.printer.file

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Process
import com.prilanor.android.logcat.tools.writer.FileWriteExecutor
import app.util.AppUtils
import app.log2.LogAidlInterface
import app.logcat.service.LogServiceConnection
import kotlin.properties.Delegates

class LogFileWriteService : Service() {

    private val binder = ServiceBinder()

    private var mFileFolderPath: String by Delegates.notNull()

    private var fileWriter: FileWriteExecutor? = null

    override fun onBind(intent: Intent?): IBinder {

        // If the extra is missing, the folder path is the empty string.
        mFileFolderPath = intent?.getStringExtra(FOLDER_PATH) ?: ""
        // Each onBind replaces the previous executor with a new one.
        fileWriter = FileWriteExecutor().also {
            it.logDir = mFileFolderPath
        }

        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        fileWriter?.run {
            flushWriter(true)
            flushWriter(false)
        }
        // This ends the whole process the service runs in, not just the service.
        Process.killProcess(Process.myPid())
    }

    private inner class ServiceBinder : LogAidlInterface.Stub() {
        override fun setTagEnabled(log: String?, isLogFile: Boolean) {
            // Null or empty strings are ignored.
            if (log.isNullOrEmpty()) return

            // Calls that arrive before onBind has created the executor are dropped by the safe
            // call.
            fileWriter?.writeContent(AppUtils.getLogFileName(isLogFile), log, isLogFile)
        }

        override fun setFileWriting(enable: Boolean) {
            fileWriter?.flushWriter(enable)
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    internal companion object {
        private const val FOLDER_PATH = "com.prilanor.android.logcat.LogFileFolder"

        fun bindServiceConnection(
            context: Context,
            connection: LogServiceConnection?,
            folderPath: String
        ) {
            val intent = Intent(context, LogFileWriteService::class.java)
            intent.putExtra(FOLDER_PATH, folderPath)
            intent.action = "com.prilanor.android.logger"
            // A null connection throws NullPointerException here. BIND_AUTO_CREATE starts the
            // service if it is not already running.
            context.bindService(intent, connection!!, Context.BIND_AUTO_CREATE)
        }
    }
}
