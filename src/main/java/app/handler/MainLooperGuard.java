/*
 * Runnable that re-enters Looper.loop forever on the calling thread: whenever a throwable escapes
 * the loop, it is logged and handed to CrashHandler's custom handler, then looping resumes, so the
 * thread keeps processing messages instead of ending.
 */
package app.handler;

import android.os.Looper;

import com.prilanor.android.logcat.core.LoggerLevel;

public final class MainLooperGuard implements Runnable {
    public static final MainLooperGuard instance = new MainLooperGuard();

    @Override
    public final void run() {
        // 主线程消息循环异常后重新进入循环
        do {
            try {
                CrashHandler.log.logMessage(LoggerLevel.ERROR, "Main Looper prepare to recharged.");
                Looper.loop();
            } catch (Throwable t) {
                CrashHandler.log.logThrowable(LoggerLevel.ERROR, t);
                CrashHandler.instance.uncaughtHandler.uncaughtException(Thread.currentThread(), t);
            }
        } while (true);
    }
}
