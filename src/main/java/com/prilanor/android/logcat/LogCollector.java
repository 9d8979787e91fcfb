/*
 * Bound service that receives log lines over the ILogCollector binder and writes them to a file.
 * onBind opens the file and flushes lines buffered in pendingLog. writeLog writes to the file once
 * it is open and buffers before that. onUnbind may stop the service, and onDestroy closes the file
 * and ends the process.
 */
package com.prilanor.android.logcat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.PrintWriter;

import shared.core.base.log.ILogCollector;
import shared.core.base.log.LogFiles;
import shared.core.base.log.LogWriter;

public final class LogCollector extends Service {

    // Holds log lines received before the log file is opened.
    public static final StringBuilder pendingLog = new StringBuilder();

    public String logFilePath;

    public LogWriter fileWriter;

    public LogBinder binder = new LogBinder();

    public class LogBinder extends ILogCollector.Stub {

        @Override
        public void writeLog(String msg) throws RemoteException {
            // Before onBind has created the writer, lines go to the static buffer; if the writer
            // exists but its PrintWriter is null, the line is dropped.
            if (fileWriter != null) {
                PrintWriter writer = fileWriter.writer;
                if (writer != null) {
                    writer.println(msg);
                }
            } else {
                pendingLog.append(msg).append("\n");
            }
        }
    }

    @Nullable @Override
    public IBinder onBind(Intent intent) {
        logFilePath = intent.getStringExtra("com.prilanor.android.log.file");
        // An absent or empty extra falls back to the default log path.
        if (TextUtils.isEmpty(logFilePath)) {
            logFilePath = LogFiles.getDefaultPath(false);
        }
        fileWriter = new LogWriter(logFilePath);
        PrintWriter writer = fileWriter.writer;
        if (writer != null) {
            writer.println(pendingLog.toString());
        }
        pendingLog.delete(0, pendingLog.length());
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PrintWriter writer = fileWriter.writer;
        if (writer != null) {
            writer.flush();
            writer.close();
        }
        // Ends the whole hosting process, not only this service, once the file is closed.
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean onUnbind(Intent intent) {
        pendingLog.delete(0, pendingLog.length());
        // A caller keeps the service running by passing alive=true; otherwise it stops itself.
        boolean alive = intent.getBooleanExtra("alive", false);
        if (!alive) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }
}
