/*
 * Keeps one Handler on the main looper, shared by all callers. post and postDelayed queue
 * runnables on it and return Handler's result, which is false when the looper is quitting.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler. */
public final class MainHandler {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }

    public static boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}
