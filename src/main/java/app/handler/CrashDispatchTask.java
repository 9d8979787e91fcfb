/*
 * Runnable that CrashUncaughtHandler posts to the main looper with the crashed thread and
 * throwable. When run, it passes the crash to handleUncaught unless a non-null crash filter
 * intercepts it. It then reinstalls the handler's custom UncaughtExceptionHandler as the default,
 * undoing the temporary swap made when the task was posted.
 */
package app.handler;

import com.prilanor.android.logcat.core.LoggerLevel;

public final class CrashDispatchTask implements Runnable {
    public final CrashHandler.CrashUncaughtHandler owner;
    public final Thread thread;
    public final Throwable error;

    public CrashDispatchTask(
            CrashHandler.CrashUncaughtHandler owner,
            Thread thread,
            Throwable error
    ) {
        this.owner = owner;
        this.thread = thread;
        this.error = error;
    }

    @Override
    public final void run() {
        CrashHandler handler = owner.getCrashHandler();
        CrashHandler.CrashFilter filter = handler.crashFilter;
        if (filter == null || !filter.intercept(thread, error)) {
            owner.handleUncaught(thread, error);
        }

        Thread.setDefaultUncaughtExceptionHandler(handler.uncaughtHandler);
        CrashHandler.log.logMessage(LoggerLevel.ERROR, "Exception handle finish");
    }
}
