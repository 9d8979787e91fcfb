/*
 * Packs the two log files from LogFilePaths into log.zip in the log directory: both are copied
 * under their own names into a fresh today_log folder, the folder is zipped, and the zip path is
 * passed to the callback.
 */
package app.mainframe.callback;

import app.file.util.FileUtils;
import app.log2.LogFilePaths;
import app.util.AppUtils;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class LogZipTask implements Runnable {

    public final Function1 callback;

    public LogZipTask(Function1 function1) {
        this.callback = function1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Function1 callback = this.callback;
        LogFilePaths logFilePaths = LogFilePaths.INSTANCE;
        String todayLogFilePath = LogFilePaths.getTodayLogFilePath_Old(true);
        String otherLogFilePath = LogFilePaths.getTodayLogFilePath_Old(false);
        String logFileDir = logFilePaths.getLogFileDir();
        String absolutePath = new File(logFileDir, "today_log").getAbsolutePath();
        // Deleting first keeps copies left by an earlier run out of the new zip.
        FileUtils.deleteQuietly(absolutePath);
        FileUtils.createDirectories(absolutePath);
        String absolutePath2 = new File(absolutePath, new File(todayLogFilePath).getName()).getAbsolutePath();
        String absolutePath3 = new File(absolutePath, new File(otherLogFilePath).getName()).getAbsolutePath();
        FileUtils.copyFile(todayLogFilePath, absolutePath2);
        FileUtils.copyFile(otherLogFilePath, absolutePath3);
        String absolutePath4 = new File(logFileDir, "log.zip").getAbsolutePath();
        // If zipping or the callback throws, the exception is only printed and the callback gets
        // no path.
        try {
            AppUtils.zipFile(absolutePath, absolutePath4);
            callback.invoke(absolutePath4);
        } catch (Exception e) {
            e.printStackTrace();
            e.getLocalizedMessage();
        }
    }
}
