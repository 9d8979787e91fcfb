/*
 * Adapter that lets the tracker's log printer write into an app Logger. Every line is recorded at
 * ERROR level, whatever its content.
 */
package app.media2;

import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;

import selnelio.venus.helper.LogTracker;

public final class LoggerPrinter implements LogTracker.ILogPrinter {
    public final Logger logger;

    public LoggerPrinter(Logger logger) {
        this.logger = logger;
    }

    @Override
    public final void log(String content) {
        Logger logger = this.logger;
        logger.log(LoggerLevel.ERROR, content);
    }
}
