/*
 * Runs on one thread. It first lists processes with ps for the monitor, then starts logcat with
 * time-stamped lines filtered to a single tag and level. It then clears the log buffer and reads
 * the running process's output until the reader returns.
 */
package app.logcat.reader;

import com.prilanor.android.logcat.core.LoggerLevel;

import logcat.command.CommandExecutor;
import logcat.command.CommandLine;

import kotlin.TuplesKt;

/**
 * Runs "ps", then starts logcat filtered by the monitor's tag and level,
 * clears the log buffer and reads the started process's output.
 */
public final class LogcatDumpTask implements Runnable {
    public final LogcatMonitor monitor;

    @Override // java.lang.Runnable
    public final void run() {
        LogcatMonitor monitor = this.monitor;
        try {
            // A failure here is only logged as a warning, so the logcat stage still runs.
            Process psProcess = CommandExecutor.INSTANCE.exec("ps");
            if (psProcess != null) {
                monitor.readProcessList(psProcess);
            }
        } catch (Exception e) {
            LogcatMonitor.logger.log(LoggerLevel.WARN, e);
        }
        String tag = monitor.tag;
        LoggerLevel level = monitor.level;
        CommandLine command = new CommandLine("logcat");
        command.options.add(TuplesKt.to("v", "time"));
        // With no tag every tag is matched: a null or empty tag gives "*:" plus level.getTag(),
        // while tag "Net" gives "Net:" plus it.
        String filter = new StringBuilder().append(tag == null || tag.length() == 0 ? "*" : tag).append(':')
                .append(level.getTag()).toString();
        command.options.add(TuplesKt.to("s", filter));
        CommandExecutor executor = CommandExecutor.INSTANCE;
        Process process = executor.exec(command.toString());
        if (process != null) {
            CommandLine clearCommand = new CommandLine("logcat");
            clearCommand.options.add(TuplesKt.to("c", null));
            // The clear runs only after the filtered logcat process has started.
            executor.exec(clearCommand.toString());
            new ProcessOutputReader(process, LogcatMonitor.logger).run();
        }
    }

    public LogcatDumpTask(LogcatMonitor monitor) {
        this.monitor = monitor;
    }
}
